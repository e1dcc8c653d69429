/*
 * Shows one order record as a row in a recycler list. onLayoutView inflates the row, and
 * onFindView keeps the title, order id and pay time text views and hides the person and
 * record-picture views. onBindData then fills those texts from the first element of the wrapper's
 * data list. Clicking a row gets a naming service from ServiceLocator and opens its
 * "bazi_analysis" module, while onItemSelected and onItemClear raise and reset the row's
 * elevation.
 */
package app.bazi.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.talvavan.service.name.qimingjieming.QimingjiemingService;

import oms.mmc.android.fast.framwork.util.IViewFinder;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemViewHolder;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.entity.bean.BaZiV1V3OrderBean;

import app.service.ServiceLocator;

public class BaziOrderViewHolder extends BaseItemViewHolder<ItemDataWrapper> {
    private TextView orderIdView;
    private TextView orderTimeView;

    private TextView titleView;


    @Override
    public void onFindView(IViewFinder finder) {
        super.onFindView(finder);

        titleView = (TextView) finder.get(R.id.question_title);
        orderIdView = (TextView) finder.get(R.id.question_orderid);
        orderTimeView = (TextView) finder.get(R.id.question_ordertime);

        // These views exist in the shared row layout but are hidden each time views are looked up,
        // so only the three text fields show.
        View view1 = finder.get(R.id.question_person_one);
        View view2 = finder.get(R.id.question_person_two);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);

        View view3 = finder.get(R.id.goto_record_pic);
        view3.setVisibility(View.GONE);

    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.bazi_lanvavik_orderrecord_list_item, container, false);
    }

    @Override
    protected void onBindData(ItemDataWrapper item) {

        if (item != null && item.getDatas() != null) {
            // Only the first element is read, and it must be a BaZiV1V3OrderBean.ListBean for the
            // cast to hold.
            BaZiV1V3OrderBean.ListBean listBean = (BaZiV1V3OrderBean.ListBean) item.getDatas().get(0);
            if (listBean != null) {

                // Empty values clear the view's existing text.
                if (!TextUtils.isEmpty(listBean.getSubject())) {
                    titleView.setText(listBean.getSubject());
                } else {
                    titleView.setText("");
                }

                if (!TextUtils.isEmpty(listBean.getOrderId())) {
                    // The bazi_orderid string is used as a format pattern with the order id as its
                    // single argument.
                    orderIdView.setText(String.format(getContext().getString(R.string.bazi_orderid), listBean.getOrderId()));
                } else {
                    orderIdView.setText("");
                }
                if (!TextUtils.isEmpty(listBean.getPayTime())) {
                    orderTimeView.setText(listBean.getPayTime());
                } else {
                    orderTimeView.setText("");
                }
            }

        }

    }

    @Override
    public void onItemClick(View v, int viewType) {
        super.onItemClick(v, viewType);
        // When the locator returns null, the click does nothing beyond the base class handling.
        QimingjiemingService service = ServiceLocator.getInstance().getQimingjiemingService();
        if (service != null) {
            service.openModule(getContext(), "bazi_analysis", "");
        }
    }


    @Override
    public void onItemLongClick(View v, int viewType) {
        super.onItemLongClick(v, viewType);

    }

    /**
     * dp 转 px
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 15 dp at density 2.75 gives
        // 41.25 + 0.5 = 41.75, which becomes 41 px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onItemSelected() {
        // Lifts the row by 15 dp while it is selected, and onItemClear puts it back to 0.
        ViewCompat.setElevation(getRoot(), dpToPx(getContext(), 15));
    }

    @Override
    public void onItemClear() {
        ViewCompat.setElevation(getRoot(), 0);
    }
}
