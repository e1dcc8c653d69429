/*
 * Holds the footer built in init and handles each state request in two steps. First the subclass
 * updates the footer for that state and returns an AfterAction; then apply sets the footer's
 * height from it. init must run before any show call, because every step works on the footer it
 * creates. The retry listener is kept so subclasses can attach it later, for example in the failed
 * state.
 */
package oms.mmc.android.fast.framwork.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import oms.mmc.android.fast.framwork.loadview.ILoadMoreViewFactory;
import oms.mmc.helper.base.IScrollableView;

/**
 * A list footer in four states; a subclass makes the footer and shows each state, and says whether
 * the footer keeps its height or is pressed to nothing afterwards.
 */
public abstract class AbsLoadMoreHelper implements ILoadMoreViewFactory.ILoadMoreView {

    /**
     * RESTORE_HEIGHT gives the footer wrap_content height. COMPRESS_HEIGHT sets the height to 0,
     * so the footer takes no room yet stays in the list.
     */
    public enum AfterAction {
        RESTORE_HEIGHT, COMPRESS_HEIGHT
    }

    private View footerView;
    private View.OnClickListener footerClickListener;

    protected abstract View createFooterView(LayoutInflater inflater, IScrollableView scrollView,
                                             View.OnClickListener clickHere);

    protected abstract void findFooterViews(View footerView);

    protected abstract AfterAction showErrorState(View footerView);

    protected abstract AfterAction showLoadingState(View footerView);

    protected abstract AfterAction showNoMoreState(View footerView);

    protected abstract AfterAction showEmptyState(View footerView);

    @Override
    public void init(IScrollableView scrollView, View.OnClickListener onClickLoadMoreListener) {
        footerClickListener = onClickLoadMoreListener;
        // The scroll view is cast to View to reach its context, so any IScrollableView passed in
        // must also be a View, or the cast throws.
        LayoutInflater inflater = LayoutInflater.from(((View) scrollView).getContext());
        footerView = createFooterView(inflater, scrollView, onClickLoadMoreListener);
        // Runs right after creation, so the subclass can look up its child views once, before any
        // state is shown.
        findFooterViews(footerView);
    }

    protected View.OnClickListener getFooterClickListener() {
        return footerClickListener;
    }

    @Override
    public View getFooterView() {
        return footerView;
    }

    @Override
    public void showLoading() {
        apply(showLoadingState(footerView));
    }

    @Override
    public void showFail(Exception e) {
        // The exception is not passed on to the subclass, so every failure shows the same error
        // state.
        apply(showErrorState(footerView));
    }

    @Override
    public void showNoMore() {
        apply(showNoMoreState(footerView));
    }

    @Override
    public void showEmpty() {
        apply(showEmptyState(footerView));
    }

    private void apply(AfterAction action) {
        ViewGroup.LayoutParams params = footerView.getLayoutParams();
        // A footer not yet added to a parent has no layout params. New ones are made at full width
        // so the height can still be set.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = action == AfterAction.COMPRESS_HEIGHT ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Setting the params again, even the same object, makes the view lay out again with the
        // new height.
        footerView.setLayoutParams(params);
    }
}
