/*
 * Answers whether the current person has bought a given year's content by scanning that person's
 * stored orders. It keeps only the application context, so it holds no Activity.
 */
package oms.mmc.app.eightcharacters.pay;

import android.content.Context;

import oms.mmc.app.eightcharacters.tools.NotifySettings;
import oms.mmc.order.OrderMap;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UserRepository;
import orders.OrderStore;

/**
 * 当前档案是否已买某年的运程：单年流年、该年全部套餐或该年流年大运套餐。
 */
public class YearPayManager {

    private final Context context;

    public YearPayManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isYearPaid(int year) {
        // With no current person nothing can have been paid, so the result is false.
        PersonMap person = UserRepository.getPerson(context, NotifySettings.getCurrentPersonId(context));
        if (person == null) {
            return false;
        }
        for (OrderMap order : OrderStore.getPersonOrders(context, person.getFingerPrint())) {
            String item = order.getString("order_buy_item_type");
            // Example for 2020: an order item of "bzpp_2020_liunian", "bzpp_taocan_all_2020" or
            // "bzpp_taocan_liunian_dayun_2020" counts as paid. A null item matches none of them.
            if (YearPayHelper.yearService(year).equals(item) || ("bzpp_taocan_all_" + year).equals(item)
                    || ("bzpp_taocan_liunian_dayun_" + year).equals(item)) {
                return true;
            }
        }
        return false;
    }
}
