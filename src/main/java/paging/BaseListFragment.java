/*
 * Defers building the list until the first onResume after the view exists. It then lays out the
 * subclass's views, wires the adapter, load views and listeners, and refreshes. Loads run on one
 * shared background thread, and their results are posted to the main thread's onLoaded. Because
 * both are checked on the main thread, the loading flag allows one load at a time, and
 * loadMoreFailed stops scroll-triggered loads until the footer's retry.
 */
package paging;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import oms.mmc.android.fast.framwork.R;
import oms.mmc.android.fast.framwork.base.IDataSource;
import oms.mmc.android.fast.framwork.loadview.ILoadMoreViewFactory;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemViewHolder;
import oms.mmc.factory.load.base.VaryViewHelper;
import oms.mmc.factory.load.factory.ILoadViewFactory;
import oms.mmc.helper.adapter.IListScrollViewAdapter;
import oms.mmc.helper.widget.ScrollableRecyclerView;

/**
 * A paged list page. Until it is first shown it holds a placeholder; then it lays out the
 * subclass's view (a SwipeRefreshLayout R.id.base_list_refresh_layout holding a
 * ScrollableRecyclerView R.id.base_list_view) and loads the first page. Pulling reloads it,
 * reaching the end loads the next page; the load view factory covers the list while the first page
 * loads, when it is empty and when it failed (its retry loads it again), the load more footer shows
 * the state of the next page.
 */
public abstract class BaseListFragment extends Fragment {

    /**
     * One thread shared by every instance of every subclass, so loads from different lists run one
     * after another.
     */
    private static final Executor LOADER = Executors.newSingleThreadExecutor();
    /**
     * Used as the footer's view type so that subclass view types are not mistaken for the footer.
     */
    private static final int FOOTER_TYPE = Integer.MIN_VALUE;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FrameLayout rootLayout;
    private SwipeRefreshLayout refreshLayout;
    private ScrollableRecyclerView listView;
    private ListAdapter adapter;
    private IDataSource<BaseItemData> dataSource;
    private ILoadViewFactory.ILoadView loadView;
    private ILoadMoreViewFactory.ILoadMoreView loadMoreView;
    private boolean laidOut;
    private boolean loading;
    /** The last next page failed: only the footer's retry loads it again. */
    private boolean loadMoreFailed;

    protected abstract View createPlaceholderView(LayoutInflater inflater);

    public abstract View onLayoutView(LayoutInflater inflater, ViewGroup parent);

    public abstract RecyclerView.LayoutManager onGetListLayoutManager();

    public abstract IDataSource<BaseItemData> onListDataSourceReady();

    /** The holder class of each view type. */
    public abstract HashMap<Integer, Class> onListTypeClassesReady();

    public abstract ILoadMoreViewFactory onLoadMoreViewFactoryReady();

    public abstract ILoadViewFactory onLoadViewFactoryReady();

    public void onLayoutBefore() {
    }

    public void onLayoutAfter() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootLayout = new FrameLayout(inflater.getContext());
        rootLayout.addView(createPlaceholderView(inflater));
        // Reset so that a recreated view is laid out again on its next resume.
        laidOut = false;
        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!laidOut) {
            laidOut = true;
            // layout must run first, because refresh uses the adapter, refresh layout and load
            // view it creates.
            layout();
            refresh();
        }
    }

    private void layout() {
        LayoutInflater inflater = getLayoutInflater();
        onLayoutBefore();
        rootLayout.removeAllViews();
        View content = onLayoutView(inflater, rootLayout);
        rootLayout.addView(content);
        refreshLayout = content.findViewById(R.id.base_list_refresh_layout);
        listView = content.findViewById(R.id.base_list_view);
        listView.setLayoutManager(onGetListLayoutManager());
        dataSource = onListDataSourceReady();
        // Made before the adapter, because the adapter is built around the footer view.
        loadMoreView = onLoadMoreViewFactoryReady().madeLoadMoreView();
        loadMoreView.init(listView, v -> {
            loadMoreFailed = false;
            loadMore();
        });
        adapter = new ListAdapter(onListTypeClassesReady(), loadMoreView.getFooterView());
        listView.setListAdapter(adapter);
        loadView = onLoadViewFactoryReady().madeLoadView();
        // The load views replace the refresh layout through VaryViewHelper. Their retry runs a
        // full refresh.
        loadView.init(new VaryViewHelper(refreshLayout), v -> refresh());
        refreshLayout.setOnRefreshListener(this::refresh);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom, and also when the list fits the
                // screen. Events repeat while the list sits at the end, and loadMore's guard drops
                // them.
                if (!loadMoreFailed && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        onLayoutAfter();
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /** Loads the first page again. */
    public void refresh() {
        // A pull during a load only stops its spinner, and the pull is not queued.
        if (loading) {
            refreshLayout.setRefreshing(false);
            return;
        }
        loading = true;
        // The full-cover loading view appears only for an empty list that is not being pulled,
        // because a pull shows its own spinner.
        if (adapter.items.isEmpty() && !refreshLayout.isRefreshing()) {
            loadView.showLoading();
        }
        load(true);
    }

    /** Loads the next page, when there is one and nothing is loading. */
    public void loadMore() {
        // An empty list loads nothing here, because its first page comes only through refresh.
        if (loading || adapter.items.isEmpty() || !dataSource.hasMore()) {
            return;
        }
        loading = true;
        loadMoreView.showLoading();
        load(false);
    }

    /** Loads the first page (refreshed) or the next one off the main thread, then hands it to onLoaded. */
    private void load(boolean refreshed) {
        LOADER.execute(() -> {
            ArrayList<BaseItemData> page = null;
            Exception error = null;
            try {
                page = refreshed ? dataSource.refresh() : dataSource.loadMore();
            } catch (Exception e) {
                error = e;
            }
            // Copied into effectively final locals so the posted lambda can capture them.
            ArrayList<BaseItemData> result = page;
            Exception failure = error;
            mainHandler.post(() -> onLoaded(result, failure, refreshed));
        });
    }

    private void onLoaded(ArrayList<BaseItemData> page, Exception error, boolean refreshed) {
        // loading is cleared before the view check, so a later load can still start after the view
        // is gone.
        loading = false;
        if (getView() == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        if (error != null) {
            // A failure on an empty list covers it with the fail view. Otherwise the footer shows
            // the failure, and loadMoreFailed stops scroll loads until its retry.
            if (adapter.items.isEmpty()) {
                loadView.showFail(error);
            } else {
                loadMoreFailed = true;
                loadMoreView.showFail(error);
            }
            return;
        }
        if (refreshed) {
            // A refresh replaces the list and ends the failed state. A next page is appended.
            adapter.items.clear();
            loadMoreFailed = false;
        }
        adapter.items.addAll(page);
        adapter.notifyDataSetChanged();
        if (adapter.items.isEmpty()) {
            loadMoreView.showEmpty();
            loadView.showEmpty();
            return;
        }
        loadView.restore();
        // The footer shows loading to tell the user that reaching the end will fetch more.
        if (dataSource.hasMore()) {
            loadMoreView.showLoading();
        } else {
            loadMoreView.showNoMore();
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        final BaseItemViewHolder<BaseItemData> itemHolder;

        Holder(View itemView, BaseItemViewHolder<BaseItemData> itemHolder) {
            super(itemView);
            this.itemHolder = itemHolder;
        }
    }

    private static class ListAdapter extends RecyclerView.Adapter<Holder> implements IListScrollViewAdapter {
        final List<BaseItemData> items = new ArrayList<>();
        private final HashMap<Integer, Class> holderClasses;
        private final View footerView;

        ListAdapter(HashMap<Integer, Class> holderClasses, View footerView) {
            this.holderClasses = holderClasses;
            this.footerView = footerView;
        }

        @Override
        public int getItemCount() {
            // The footer exists only after items have loaded. For example, 20 items give a count
            // of 21, with the footer at position 20.
            return items.isEmpty() ? 0 : items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == items.size() ? FOOTER_TYPE : items.get(position).getViewType();
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == FOOTER_TYPE) {
                // The single footer view is reused for every footer holder, so it is first
                // detached from any old parent, because a view can have only one parent.
                if (footerView.getParent() != null) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                return new Holder(footerView, null);
            }
            try {
                BaseItemViewHolder<BaseItemData> itemHolder =
                        (BaseItemViewHolder<BaseItemData>) holderClasses.get(viewType).newInstance();
                return new Holder(itemHolder.create(parent, viewType), itemHolder);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no holder for view type " + viewType, e);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The footer holder carries no item holder, so it is never bound.
            if (holder.itemHolder != null) {
                holder.itemHolder.bind(items.get(position));
            }
        }
    }
}
