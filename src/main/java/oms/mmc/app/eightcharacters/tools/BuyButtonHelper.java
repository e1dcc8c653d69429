/*
 * Wires the buy controls of fortune pages. The buy-all button's visibility follows the pay
 * manager, and a floating bar in the host activity forwards its taps to a page's own pay button.
 */
package oms.mmc.app.eightcharacters.tools;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import oms.mmc.app.eightcharacters.pay.YearPayManager;

/**
 * 运程页的购买按钮。
 */
public class BuyButtonHelper {

    /** “全部购买”只在 2019 年的运程还没买时显示 */
    public static void refreshBuyAllButton(YearPayManager payManager, View buyAllButton) {
        buyAllButton.setVisibility(payManager.isYearPaid(2019) ? View.GONE : View.VISIBLE);
    }

    /** 宿主底部的浮动付费栏点一下，等同点页面里的付费按钮 */
    public static void bindFloatPayButton(Fragment fragment, int floatId, Button payButton) {
        View floatView = fragment.requireActivity().findViewById(floatId);
        // If the activity has no view with floatId, the pay button is left unwired and nothing
        // happens.
        if (floatView != null) {
            floatView.setOnClickListener(v -> payButton.performClick());
        }
    }
}
