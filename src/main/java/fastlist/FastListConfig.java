/*
 * Holds the settings a FastListView reads when it is set up: layout, top bar, title style, refresh
 * and paging, state layouts, and two listeners. Values start at fixed defaults, and boxed fields
 * stay null until given. The layout manager, refresh header and refresh footer are made lazily
 * from the stored context on first request and then kept. Every later call therefore returns the
 * same object.
 */
package fastlist;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

import java.util.List;

import oms.mmc.fastlist.R;
import oms.mmc.fastlist.listener.OnItemRegisterListener;
import oms.mmc.fastlist.listener.OnLoadDataListener;

/**
 * Settings of one FastListView: its layout, top bar, refresh and load-more, the item registration
 * and the data listener. FastListView.setup reads them once.
 */
public class FastListConfig {

    /**
     * Kept so the default layout manager, header and footer can be built on demand.
     */
    private final Context context;

    /**
     * Defaults to the library's own fast_list_view layout.
     */
    private int layoutRes = R.layout.fast_list_view;
    private boolean topBarHidden = true;
    private boolean topBarVisible = true;
    private String title;
    /**
     * These are boxed, so they read null while unset; callers must check before unboxing.
     */
    private Integer titleColor;
    private Float titleSize;
    private boolean titleBold;
    private Integer backgroundRes;
    private Integer backIconVisibility;
    private List<View> leftItems;
    private List<View> rightItems;
    private Integer overScrollMode;
    private boolean itemAnimationEnabled = true;
    /**
     * Null until it is set or first read; getLayoutManager fills it.
     */
    private RecyclerView.LayoutManager layoutManager;
    private int pageSize = 20;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    /**
     * Starts false, unlike refreshEnabled and loadMoreEnabled, which start true.
     */
    private boolean autoRefresh;
    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    /**
     * Layout ids of the state views. They are 0 until set, and 0 is not a valid resource id.
     */
    private int loadingLayoutRes;
    private int emptyLayoutRes;
    private int errorLayoutRes;
    private OnItemRegisterListener onItemRegisterListener;
    private OnLoadDataListener onLoadDataListener;

    public FastListConfig(Context context) {
        this.context = context;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public boolean isTopBarHidden() {
        return topBarHidden;
    }

    public boolean isTopBarVisible() {
        return topBarVisible;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTitleColor() {
        return titleColor;
    }

    public Float getTitleSize() {
        return titleSize;
    }

    public boolean isTitleBold() {
        return titleBold;
    }

    public Integer getBackgroundRes() {
        return backgroundRes;
    }

    public Integer getBackIconVisibility() {
        return backIconVisibility;
    }

    public List<View> getLeftItems() {
        return leftItems;
    }

    public List<View> getRightItems() {
        return rightItems;
    }

    public Integer getOverScrollMode() {
        return overScrollMode;
    }

    public boolean isItemAnimationEnabled() {
        return itemAnimationEnabled;
    }

    /**
     * A vertical list unless a screen sets another manager.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        // Created on the first call and then cached. A layout manager can be attached to only one
        // RecyclerView, so a config serves a single list.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(context);
        }
        return layoutManager;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /**
     * Turns paging by pull-up (load more) on or off.
     */
    public void setEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public RefreshHeader getRefreshHeader() {
        // The fallback header is a ClassicsHeader from the refresh library, built once with the
        // stored context.
        if (refreshHeader == null) {
            refreshHeader = new ClassicsHeader(context);
        }
        return refreshHeader;
    }

    public RefreshFooter getRefreshFooter() {
        // Same pattern for the footer: one ClassicsFooter, created on the first call.
        if (refreshFooter == null) {
            refreshFooter = new ClassicsFooter(context);
        }
        return refreshFooter;
    }

    public int getLoadingLayoutRes() {
        return loadingLayoutRes;
    }

    public int getEmptyLayoutRes() {
        return emptyLayoutRes;
    }

    public int getErrorLayoutRes() {
        return errorLayoutRes;
    }

    public OnItemRegisterListener getOnItemRegisterListener() {
        // May be null; nothing here supplies a default listener.
        return onItemRegisterListener;
    }

    public void setOnItemRegisterListener(OnItemRegisterListener onItemRegisterListener) {
        this.onItemRegisterListener = onItemRegisterListener;
    }

    public OnLoadDataListener getOnLoadDataListener() {
        return onLoadDataListener;
    }

    public void setOnLoadDataListener(OnLoadDataListener onLoadDataListener) {
        this.onLoadDataListener = onLoadDataListener;
    }
}
