/*
 * Contract for load-state views. madeLoadView returns an ILoadView; after init with an
 * IVaryViewHelper and a refresh listener, it switches the page between loading, empty, failure and
 * the restored content.
 */
package oms.mmc.factory.load.factory;

import android.view.View;

import oms.mmc.factory.load.base.IVaryViewHelper;

/**
 * Makes the views that stand in for a page's content while it loads, when it is empty and when
 * loading failed.
 */
public interface ILoadViewFactory {

    ILoadView madeLoadView();

    interface ILoadView {
        /** onClickRefreshListener loads the page again (the error view's button). */
        void init(IVaryViewHelper helper, View.OnClickListener onClickRefreshListener);

        void showLoading();

        void showEmpty();

        void showFail(Exception e);

        /** Shows the content again. */
        void restore();
    }
}
