/*
 * Builds the default load-more list footer and switches it between error, loading, no-more and
 * empty states by toggling a progress bar and a tip text. findFooterViews must run before any
 * state method, because each one uses the cached progressBar and errorTip. Each state returns an
 * AfterAction saying whether the footer height should be restored or compressed.
 */
package oms.mmc.android.fast.framwork.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import oms.mmc.android.fast.framwork.R;
import oms.mmc.helper.base.IScrollableView;

public class DefaultLoadMoreHelper extends AbsLoadMoreHelper {

    private ProgressBar progressBar;

    private TextView errorTip;

    @Override
    protected View createFooterView(LayoutInflater inflater, IScrollableView scrollView, View.OnClickListener clickHere) {
        // The scroll view is cast to ViewGroup only to supply layout parameters; attachToRoot
        // false leaves adding the footer to the caller.
        return inflater.inflate(R.layout.layout_default_load_more_footer, (ViewGroup) scrollView, false);
    }

    @Override
    protected void findFooterViews(View footerView) {
        progressBar = footerView.findViewById(R.id.progressBar);
        errorTip = footerView.findViewById(R.id.base_list_error_tip);
    }

    @Override
    protected AfterAction showErrorState(View footerView) {
        footerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorTip.setVisibility(View.VISIBLE);
        errorTip.setText(R.string.base_list_load_more_load_error);
        // Only the error state keeps a click listener; every other state clears it, so taps on the
        // footer then do nothing.
        footerView.setOnClickListener(getFooterClickListener());
        return AfterAction.RESTORE_HEIGHT;
    }

    @Override
    protected AfterAction showLoadingState(View footerView) {
        footerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        errorTip.setVisibility(View.VISIBLE);
        errorTip.setText(R.string.base_list_load_more_loading_tip_text);
        footerView.setOnClickListener(null);
        return AfterAction.RESTORE_HEIGHT;
    }

    @Override
    protected AfterAction showNoMoreState(View footerView) {
        // The footer is hidden and its height compressed, so no blank row remains below the last
        // item.
        footerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorTip.setVisibility(View.VISIBLE);
        errorTip.setText(R.string.base_list_load_more_no_more_tip_text);
        footerView.setOnClickListener(null);
        return AfterAction.COMPRESS_HEIGHT;
    }

    @Override
    protected AfterAction showEmptyState(View footerView) {
        footerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorTip.setVisibility(View.VISIBLE);
        // The footer stays visible with blank text and no spinner.
        errorTip.setText("");
        footerView.setOnClickListener(null);
        return AfterAction.RESTORE_HEIGHT;
    }

}
