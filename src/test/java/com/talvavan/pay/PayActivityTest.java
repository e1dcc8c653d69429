/*
 * Exercises the checkout against the local pay server that ServerRule runs for each test method.
 * Each test first creates a real unpaid order through PayApi.createOrder. It then opens
 * PayActivity with that order as an extra and waits for the channel list. The helpers read shown
 * texts through Screens, the confirmation dialog's text through ShadowDialog, and the activity's
 * result through the scenario once it finishes. PayTestAccess reads and changes order and coupon
 * state on the server. Product 100860003 is expected to show as ¥28.
 */
package com.talvavan.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.talvavan.appqingmingjieming.Screens.texts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.talvavan.appqingmingjieming.pay.NameV3PayHelper;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.pay.coupon.PayCouponActivity;
import com.talvavan.pay.http.PayApi;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.PayTestAccess;
import server.ServerRule;

/** The checkout: PayActivity with PayFragment against the stand-in pay server. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * As a per-method rule, each test gets a fresh server, so orders and coupons from one test
     * never reach another.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Unlike Screens.waitFor, this advances the looper clock by 20 ms each round, so delayed posts
     * come due. It gives up after ten seconds, with no final check after the deadline.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** An unpaid order of one product, made as the app makes it. */
    private PayParams newOrder(String productId, String userId) throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        PayParams point = new PayParams();
        point.setAppId(BaseApplication.productId);
        point.setUserId(userId);
        // The product list is a JSON array with one id. For example, 100860003 gives
        // [{"id":"100860003"}].
        point.setProductString("[{\"id\":\"" + productId + "\"}]");
        AtomicReference<PayOrderModel> order = new AtomicReference<>();
        // order::set receives the created order. The wait below polls until it arrives and fails
        // the test after ten seconds.
        PayApi.createOrder(context, "test", point, order::set);
        assertTrue(waitFor(() -> order.get() != null));
        // The checkout is opened with new params built from the created order's id, not with the
        // ones used to create it.
        PayParams params = PayParams.genPayParams(BaseApplication.productId, order.get().getOrderId());
        params.setUserId(userId);
        return params;
    }

    private ActivityScenario<PayActivity> openCheckout(PayParams params) throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PayActivity.class);
        intent.putExtra("com_velviria_pay_intent_params", params);
        // It is launched for a result so that getResult can read the pay status once the activity
        // finishes.
        ActivityScenario<PayActivity> scenario = ActivityScenario.launchActivityForResult(intent);
        // Google Play is the first channel, so its label means the channels have loaded. On
        // failure, the message lists what was shown.
        assertTrue(shown(scenario).toString(), waitFor(() -> shown(scenario).contains("Google Play")));
        return scenario;
    }

    private static List<String> shown(ActivityScenario<PayActivity> scenario) {
        List<String> out = new ArrayList<>();
        // onActivity runs on the main thread, and the texts are copied out for use after it
        // returns.
        scenario.onActivity(activity -> out.addAll(texts(activity.getWindow().getDecorView())));
        return out;
    }

    private static boolean finished(ActivityScenario<PayActivity> scenario) {
        // This defaults to true because a destroyed activity can no longer be reached through
        // onActivity, and it counts as finished.
        AtomicReference<Boolean> finishing = new AtomicReference<>(true);
        if (scenario.getState() != Lifecycle.State.DESTROYED) {
            scenario.onActivity(activity -> finishing.set(activity.isFinishing()));
        }
        return finishing.get();
    }

    private static void click(ActivityScenario<PayActivity> scenario, int id) {
        scenario.onActivity(activity -> activity.findViewById(id).performClick());
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The result is null when there is no dialog, when it is no longer showing, or when it
        // lacks the confirm content view.
        TextView content = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.pay_confirm_content);
        return content == null ? null : content.getText().toString();
    }

    @Test
    public void checkoutShowsTheOrderAndItsChannels() throws Exception {
        ActivityScenario<PayActivity> scenario = openCheckout(newOrder("100860003", "u1"));
        List<String> texts = shown(scenario);
        assertTrue(texts.toString(), texts.contains("天降吉名"));
        assertTrue(texts.toString(), texts.contains("¥28"));
        assertTrue(texts.contains("Google Play"));
        assertTrue(texts.contains("PayPal"));
        // WeChat is not installed here, so its channels are left out.
        assertFalse(texts.contains("微信支付"));
    }

    @Test
    public void googlePurchaseEndsUnpaid() throws Exception {
        PayParams params = newOrder("100860003", "u1");
        ActivityScenario<PayActivity> scenario = openCheckout(params);
        // Google Play is the first channel, selected by default; no store answers here.
        click(scenario, R.id.pay_confirm_btn);
        String failTip = ApplicationProvider.getApplicationContext().getString(R.string.pay_fail_tip);
        // The failure tip in the dialog marks the end of the purchase attempt.
        assertTrue(waitFor(() -> failTip.equals(dialogText())));
        assertEquals("unpaid", PayTestAccess.orderStatus(params.getOrderId()));
        // Still RESUMED: a failed purchase leaves the checkout open.
        assertEquals(Lifecycle.State.RESUMED, scenario.getState());
    }

    /** 天降吉名 as the names page pays it: from its pay point, the tap makes the order and then pays. */
    @Test
    public void payPointPurchaseEndsUnpaid() throws Exception {
        UserCaseBean userCase = UserCaseBean.getInstance("林", 1, "20200102030000", "1", false);
        userCase.setRecordId("r-point");
        // No order exists before the tap here. The params come straight from the user case and its
        // record id.
        ActivityScenario<PayActivity> scenario = openCheckout(
                new NameV3PayHelper(ApplicationProvider.getApplicationContext(), null).buildJixiangPayParams(userCase));
        click(scenario, R.id.pay_confirm_btn);
        String failTip = ApplicationProvider.getApplicationContext().getString(R.string.pay_fail_tip);
        assertTrue(waitFor(() -> failTip.equals(dialogText())));
        // The order id was never known to the test, so the server is asked for the latest order of
        // that product.
        assertEquals("unpaid", PayTestAccess.orderStatus(PayTestAccess.lastOrder(NameV3PayHelper.PRODUCT_TIANJIANG)));
    }

    @Test
    public void orderPaidElsewhereReturnsPaidOnReturn() throws Exception {
        PayParams params = newOrder("100860001", "u1");
        ActivityScenario<PayActivity> scenario = openCheckout(params);
        // The order is paid on the server behind the activity's back. Nothing on screen changes
        // until the activity resumes.
        assertTrue(PayTestAccess.payOrder(params.getOrderId()));
        // Back from the payment app: the order is queried again.
        scenario.moveToState(Lifecycle.State.CREATED);
        // Going to CREATED takes the activity through onPause and onStop. Going back to RESUMED
        // runs onRestart, onStart and onResume, as a return from another app does.
        scenario.moveToState(Lifecycle.State.RESUMED);
        assertTrue(waitFor(() -> finished(scenario)));
        Intent data = scenario.getResult().getResultData();
        assertEquals(Activity.RESULT_OK, scenario.getResult().getResultCode());
        assertEquals(2, data.getIntExtra("pay_status", 0));
        // The order data in the result must carry the order that was opened.
        assertTrue(data.getStringExtra("pay_order_data").contains(params.getOrderId()));
    }

    @Test
    public void backAsksAndReturnsCancelled() throws Exception {
        ActivityScenario<PayActivity> scenario = openCheckout(newOrder("100860002", "u1"));
        // Back does not finish right away: it opens a confirmation dialog whose text is checked
        // next.
        scenario.onActivity(Activity::onBackPressed);
        String tip = ApplicationProvider.getApplicationContext().getString(R.string.pay_user_cancel_tip);
        assertEquals(tip, dialogText());
        // Confirming the dialog is what finishes the activity with a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_confirm_ok).performClick();
        assertTrue(waitFor(() -> finished(scenario)));
        assertEquals(4, scenario.getResult().getResultData().getIntExtra("pay_status", 0));
    }

    @Test
    public void customAmountOfOneCentCountsOnlyInDebug() throws Exception {
        PayParams params = newOrder("100860003", "u1");
        // The test expects 0.01 to be ignored in this build, leaving the list price ¥28. The next
        // case shows that 18 does replace the price.
        params.setCustomAmount(0.01f);
        assertTrue(shown(openCheckout(params)).contains("¥28"));
        params.setCustomAmount(18f);
        // The same params object is reused. Each openCheckout launches a separate activity with
        // the changed amount.
        assertTrue(shown(openCheckout(params)).contains("¥18"));
    }

    @Test
    public void firstFittingCouponIsApplied() throws Exception {
        // A 10-off coupon with a 50 minimum does not fit a 28 order. The 5-off coupon with a 20
        // minimum does, so it is the one applied: 28 − 5 = 23.
        PayTestAccess.grantCoupon("u2", "满50减10", "save", 10, 50);
        PayTestAccess.grantCoupon("u2", "满20减5", "save", 5, 20);
        PayParams params = newOrder("100860003", "u2");
        // Coupons are used only when both the flag and the coupon app id are set.
        params.setUseCoupon(true);
        params.setCouponAppId(BaseApplication.productId);
        ActivityScenario<PayActivity> scenario = openCheckout(params);
        // The coupon is fetched after the checkout opens, so its label appears later than the
        // channels.
        assertTrue(waitFor(() -> shown(scenario).contains("已选择：满20减5")));
        List<String> texts = shown(scenario);
        assertTrue(texts.toString(), texts.contains("优惠：-5"));
        assertTrue(texts.toString(), texts.contains("实付：¥23"));
    }

    @Test
    public void couponPageHandsTheChosenCouponBack() throws Exception {
        PayTestAccess.grantCoupon("u3", "满20减5", "save", 5, 20);
        PayTestAccess.grantCoupon("u3", "满30减8", "save", 8, 30);
        PayTestAccess.grantCoupon("u3", "九折券", "discount", 90, 0);
        PayParams params = newOrder("100860003", "u3");
        params.setUseCoupon(true);
        params.setCouponAppId(BaseApplication.productId);
        ActivityScenario<PayActivity> checkout = openCheckout(params);
        assertTrue(waitFor(() -> shown(checkout).contains("已选择：满20减5")));
        click(checkout, R.id.pay_coupon_lay);
        AtomicReference<Intent> started = new AtomicReference<>();
        // Robolectric records the started intent but launches nothing, so the coupon page is
        // launched by hand below.
        checkout.onActivity(activity -> started.set(shadowOf(activity).getNextStartedActivityForResult().intent));

        ActivityScenario<PayCouponActivity> page = ActivityScenario.launchActivityForResult(started.get());
        AtomicReference<List<String>> rows = new AtomicReference<>(new ArrayList<>());
        assertTrue(waitFor(() -> {
            // The list fills in asynchronously, so the rows are read again on every poll.
            page.onActivity(activity -> rows.set(texts(activity.findViewById(R.id.pay_coupon_list))));
            return rows.get().contains("九折券");
        }));
        // 满30减8 needs more than the 28 of the order.
        assertTrue(rows.get().toString(), rows.get().toString().contains("未满足使用条件"));
        page.onActivity(activity -> {
            android.widget.ListView list = activity.findViewById(R.id.pay_coupon_list);
            // The third row, at position and id 2, is picked. The test expects it to be the 九折券
            // coupon, as the later check shows.
            list.performItemClick(list.getChildAt(2), 2, 2);
        });
        Intent chosen = page.getResult().getResultData();
        // The page's result is handed to the checkout as if it had returned from that page.
        checkout.onActivity(activity -> shadowOf(activity).receiveResult(started.get(), Activity.RESULT_OK, chosen));
        assertTrue(waitFor(() -> shown(checkout).contains("已选择：九折券")));
        // With the 90 coupon on the 28 order, the expected total is 28 × 0.9 = 25.2.
        assertTrue(shown(checkout).toString(), shown(checkout).contains("实付：¥25.2"));
    }
}
