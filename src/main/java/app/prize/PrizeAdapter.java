/*
 * Binds each PrizeEntity row of a coupon list: PrizeType.fromCode splits the rule id, and its big
 * type picks the icon and base background. The prize status then sets the action label and may
 * switch the background to the used one. The title joins the name with a count or a discount, and
 * the date line turns the expiry seconds into a yyyy-MM-dd date.
 */
package app.prize;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oms.mmc.R;

import adapter.BaseListAdapter;
import adapter.BaseViewHolder;

public class PrizeAdapter extends BaseListAdapter<PrizeEntity> {
    private Context context;

    /**
     * Context is kept for string lookups in bindItem.
     */
    public PrizeAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    /**
     * Icon and background are chosen from the rule id's big type; an invalid rule id falls back to
     * the default type, whose big type is 6.
     */
    @Override
    public void bindItem(BaseViewHolder holder, PrizeEntity item) {
        int icon;
        int bg;
        PrizeType prizeType = PrizeType.fromCode(item.getPrizeRuleId());
        switch (prizeType.getBigType()) {
            case 1:
                icon = R.drawable.oms_mmc_prize_gift_wap;
                bg = R.drawable.oms_mmc_prize_item_no_use_act;
                break;
            case 2:
            case 3:
                icon = R.drawable.oms_mmc_prize_gift_shop;
                bg = R.drawable.oms_mmc_prize_item_no_use_act;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                icon = R.drawable.oms_mmc_prize_gift_app;
                bg = R.drawable.oms_mmc_prize_item_no_use_nor;
                break;
            // Unknown big types get the same look as 4 to 7.
            default:
                icon = R.drawable.oms_mmc_prize_gift_app;
                bg = R.drawable.oms_mmc_prize_item_no_use_nor;
        }

        holder.setImageResource(R.id.lingji_prize_listview_item_icon, icon);

        LinearLayout layout = (LinearLayout) holder.getView(R.id.lingji_prize_listview_item_container);
        TextView use = (TextView) holder.getView(R.id.lingji_prize_listview_item_use);
        // Statuses 1 and 3 replace the background with the used drawable; statuses 0, 2 and 4
        // change only the label, and any other status leaves the label unchanged.
        if (item.getPrizeStatus() == 0) {
            use.setText(R.string.oms_mmc_prize_text_use);
        } else if (item.getPrizeStatus() == 1) {
            bg = R.drawable.oms_mmc_prize_item_used;
            use.setText(R.string.oms_mmc_prize_text_used);
        } else if (item.getPrizeStatus() == 2) {
            use.setText(R.string.oms_mmc_prize_text_using);
        } else if (item.getPrizeStatus() == 3) {
            bg = R.drawable.oms_mmc_prize_item_used;
            use.setText(R.string.oms_mmc_prize_text_over_time);
        } else if (item.getPrizeStatus() == 4) {
            use.setText(R.string.oms_mmc_prize_text_wait_active);
        }
        layout.setBackgroundResource(bg);
        // Count is truncated to int, so 2.9 shows as 2.
        int intNum = (int) item.getNum();
        // Kind "1" with a nonzero count shows name, count and a coupon suffix; every other case
        // goes through formatDiscount.
        if ("1".equals(item.getKind())&&intNum != 0) {
            holder.setText(R.id.lingji_prize_listview_item_title, item.getPrizeName() + intNum + context.getString(R.string.com_velviria_pay_act_time_coupon));
        } else {
            String discount = PrizeEntity.formatDiscount(item.getNum());
            // Falls back to the bare name when formatDiscount returns null.
            if (TextUtils.isEmpty(discount)) {
                holder.setText(R.id.lingji_prize_listview_item_title, item.getPrizeName());
            } else {
                holder.setText(R.id.lingji_prize_listview_item_title, item.getPrizeName() + discount + "折");
            }
        }

        // Overtime must be a numeric string of seconds; parseLong throws on anything else, and the
        // value is multiplied by 1000 for Date.
        long overTime = Long.parseLong(item.getOvertime()) * 1000L;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String overTimeText = context.getString(R.string.oms_mmc_prize_text_limit_time)
                + dateFormat.format(new Date(overTime));

        holder.setText(R.id.lingji_prize_listview_item_date, overTimeText);
    }
}
