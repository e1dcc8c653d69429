/*
 * A factory hands out footer objects. Each footer is set up through init with the list's scroll
 * view and a retry listener. It gives out its view and switches among the loading, failed, no-more
 * and empty states.
 */
package oms.mmc.android.fast.framwork.loadview;

import android.view.View;

import oms.mmc.helper.base.IScrollableView;

/**
 * Makes the footer of a paged list, which shows whether more is loading, failed or at the end.
 */
public interface ILoadMoreViewFactory {

    ILoadMoreView madeLoadMoreView();

    interface ILoadMoreView {
        /** Creates the footer for scrollView; onClickLoadMoreListener loads the next page again. */
        void init(IScrollableView scrollView, View.OnClickListener onClickLoadMoreListener);

        View getFooterView();

        void showLoading();

        void showFail(Exception e);

        void showNoMore();

        void showEmpty();
    }
}
