/*
 * Builds the content from a layout id or from onCreateContentView, then optionally wraps it in a
 * vertical LinearLayout with a TopBarView above it. The content is kept in contentView, and
 * findView searches it. This lets initView and onViewReady find their views, even though they run
 * inside onCreateView before getView() returns anything.
 */
package base;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import oms.mmc.fastlist.view.TopBarView;

/**
 * A page fragment: its content is the layout of getLayoutId (then initView and onViewReady run), or
 * else the view of onCreateContentView; above it stands a top bar with the activity's title unless
 * requestTopView(false) was called before the view is made.
 */
public class BaseFragment extends KeyEventHandler {

    protected View contentView;
    private boolean showTopView = true;

    /** The layout of the content, or 0 when onCreateContentView makes it. */
    protected int getLayoutId() {
        return 0;
    }

    protected void initView() {
    }

    protected void onViewReady() {
    }

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void requestTopView(boolean show) {
        showTopView = show;
    }

    public boolean onBackPressed() {
        return false;
    }

    public Application getMMCApplication() {
        return requireActivity().getApplication();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView and onViewReady run only on the layout-id path; a view from onCreateContentView
        // gets neither.
        if (getLayoutId() != 0) {
            contentView = inflater.inflate(getLayoutId(), container, false);
            initView();
            onViewReady();
        } else {
            contentView = onCreateContentView(inflater, container, savedInstanceState);
        }
        // A null content view is returned as is, so the fragment then has no view and no top bar.
        if (!showTopView || contentView == null) {
            return contentView;
        }
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        TopBarView topBar = new TopBarView(inflater.getContext(), null);
        topBar.setup();
        page.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the content fill whatever height the top bar leaves.
        page.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resourceId) {
        // Searches only the content, so views inside the top bar are not found here.
        return contentView == null ? null : (T) contentView.findViewById(resourceId);
    }
}
