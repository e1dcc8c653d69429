/*
 * Switches a screen among its loading, empty and error views through the helper given to init,
 * which must come before any show or restore call. Each view is built by the subclass on its first
 * show and reused after that. All three get the same refresh click listener. restore gives the
 * screen back its normal content.
 */
package loading;

import android.view.View;

import oms.mmc.factory.load.base.IVaryViewHelper;
import oms.mmc.factory.load.factory.ILoadViewFactory;

/**
 * An ILoadView whose subclass makes the loading, empty and error views; each is made once, when
 * first shown.
 */
public abstract class BaseLoadView implements ILoadViewFactory.ILoadView {

    /**
     * Null until init runs; every show call and restore goes through it.
     */
    private IVaryViewHelper helper;
    private View.OnClickListener onClickRefreshListener;
    private View loadingView;
    private View emptyView;
    private View errorView;

    protected abstract View createLoadingView(IVaryViewHelper helper, View.OnClickListener onClickListener);

    protected abstract View createEmptyView(IVaryViewHelper helper, View.OnClickListener onClickListener);

    protected abstract View createErrorView(IVaryViewHelper helper, View.OnClickListener onClickListener);

    @Override
    public void init(IVaryViewHelper helper, View.OnClickListener onClickRefreshListener) {
        this.helper = helper;
        this.onClickRefreshListener = onClickRefreshListener;
    }

    @Override
    public void showLoading() {
        if (loadingView == null) {
            loadingView = createLoadingView(helper, onClickRefreshListener);
        }
        helper.showLayout(loadingView);
    }

    @Override
    public void showEmpty() {
        if (emptyView == null) {
            emptyView = createEmptyView(helper, onClickRefreshListener);
        }
        helper.showLayout(emptyView);
    }

    @Override
    public void showFail(Exception e) {
        // The exception is not looked at: the same error view shows whatever failed.
        if (errorView == null) {
            errorView = createErrorView(helper, onClickRefreshListener);
        }
        helper.showLayout(errorView);
    }

    @Override
    public void restore() {
        helper.restoreView();
    }
}
