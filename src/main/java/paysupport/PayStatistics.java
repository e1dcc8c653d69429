/*
 * Collects the pay pages' Umeng analytics. init(Context) stores the application context that
 * onEvent and send need, and without it those calls silently drop their events. init() and
 * release() mark the start and end of the pay page's stay, and are separate from the context
 * setup. Order events are built as insertion-ordered maps and flattened by label into one
 * key=value text per event.
 */
package paysupport;

import android.content.Context;

import com.talvavan.pay.model.CouponModel;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Events of the pay pages, sent to Umeng: plain events, the pay page's stay, the created orders,
 * the pay results and the coupons used (their values in the label). Events are sent only after
 * init(Context).
 */
public final class PayStatistics {

    private static final String PAGE = "pay_page";

    /**
     * The application context, not the page's, so keeping it in a static field does not hold on to
     * a screen.
     */
    private static Context context;

    private PayStatistics() {
    }

    public static void init(Context ctx) {
        // Calling this again replaces the stored context, which is harmless since it is always the
        // application context.
        context = ctx.getApplicationContext();
    }

    /** The pay page starts. */
    public static void init() {
        MobclickAgent.onPageStart(PAGE);
    }

    /** The pay page ends. */
    public static void release() {
        MobclickAgent.onPageEnd(PAGE);
    }

    public static void onEvent(String eventId, String label) {
        // Before init(Context) the event is dropped without any notice.
        if (context != null) {
            MobclickAgent.onEvent(context, eventId, label);
        }
    }

    public static void onOrderCreated(String orderId, String subject, String amount, String module,
                                      CouponModel coupon, String discount) {
        Map<String, Object> map = orderMap(orderId, subject, amount, module, coupon, discount);
        send("V3_Pay_AddOrder", map);
    }

    public static void trackPayResult(String orderId, String subject, String amount, String channel, boolean success,
                                      String module, CouponModel coupon, String discount) {
        Map<String, Object> map = orderMap(orderId, subject, amount, module, coupon, discount);
        // Added after the order fields, so channel and result always come last in the label.
        map.put("channel", channel);
        map.put("result", success ? "success" : "fail");
        send("V3_Pay_Result", map);
    }

    public static void trackCouponUsed(Context ctx, CouponModel coupon, String discount) {
        Map<String, Object> map = new LinkedHashMap<>();
        // The coupon must not be null here; this event uses the given ctx, so it is sent whether
        // or not init(Context) was called.
        map.put("coupon_code", coupon.getCode());
        map.put("coupon_name", coupon.getName());
        map.put("discount", discount);
        MobclickAgent.onEvent(ctx, "V3_Pay_Coupon", label(map));
    }

    private static Map<String, Object> orderMap(String orderId, String subject, String amount, String module,
                                                CouponModel coupon, String discount) {
        // A LinkedHashMap keeps the insertion order, so the label always reads order_id, subject,
        // amount, module, then the coupon fields.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("order_id", orderId);
        map.put("subject", subject);
        map.put("amount", amount);
        map.put("module", module);
        // The discount is recorded only alongside a coupon; without a coupon it is ignored.
        if (coupon != null) {
            map.put("coupon_code", coupon.getCode());
            map.put("discount", discount);
        }
        return map;
    }

    private static void send(String eventId, Map<String, Object> map) {
        if (context != null) {
            MobclickAgent.onEvent(context, eventId, label(map));
        }
    }

    /** The values as the event's label: key=value pairs joined by commas. */
    private static String label(Map<String, Object> map) {
        StringBuilder label = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (label.length() > 0) {
                label.append(',');
            }
            // For example, an order without a coupon yields
            // "order_id=A1,subject=S,amount=9.9,module=m"; a null value is written as the text
            // null.
            label.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return label.toString();
    }
}
