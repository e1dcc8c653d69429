/*
 * Supplies the loading, empty and error views for a load-view helper. madeLoadView returns a
 * BaseLoadView whose three factory methods inflate fixed layouts through the given helper.
 */
package app.loadview;

import android.view.View;
import android.widget.TextView;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.factory.load.base.IVaryViewHelper;
import oms.mmc.factory.load.factory.ILoadViewFactory;

import loading.BaseLoadView;
import loading.BaseLoadViewFactory;

public class LoadViewFactory extends BaseLoadViewFactory {

    @Override
    public ILoadViewFactory.ILoadView madeLoadView() {
        return new BaseLoadView() {
            @Override
            protected View createEmptyView(IVaryViewHelper helper, View.OnClickListener onClickListener) {
                View emptyView = helper.inflate(R.layout.bazi_view_empty);
                // The cast and the call below assume the empty layout contains a TextView with
                // this ID; a missing view gives NullPointerException.
                TextView refresh = (TextView) emptyView.findViewById(R.id.base_list_empty_refresh);
                refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                return emptyView;
            }

            @Override
            protected View createErrorView(IVaryViewHelper helper, View.OnClickListener onClickListener) {
                View error = helper.inflate(R.layout.bazi_view_error);
                TextView refresh = (TextView) error.findViewById(R.id.base_list_error_refresh);
                // The error view's refresh text forwards taps to the listener supplied by the
                // caller.
                refresh.setOnClickListener(onClickListener);
                return error;
            }

            @Override
            protected View createLoadingView(IVaryViewHelper helper, View.OnClickListener onClickListener) {
                // The loading layout is returned as inflated, and the listener is not used.
                return helper.inflate(R.layout.bazi_view_loading);
            }
        };
    }
}
