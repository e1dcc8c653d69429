/*
 * Drives the BaZi analysis and chart screens under Robolectric for one fixed person and checks
 * that each tab shows the reading expected for that birth date. Most tests first file a local
 * order that covers every paid section. They then launch a screen with the person in its intent
 * and poll the window's view tree for a text through waitFor and findText. One test leaves the
 * sections unpaid, follows the pay button through checkout, and hands a paid result back to the
 * screen.
 */
package oms.mmc.app.eightcharacters;

import static oms.mmc.app.eightcharacters.BaziScreens.findText;
import static com.talvavan.appqingmingjieming.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.talvavan.appqingmingjieming.ui.activity.BaZiAnalysisEnterActivity;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.pay.PayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Objects;

import oms.mmc.app.eightcharacters.activity.MiangeActivity;
import oms.mmc.app.eightcharacters.activity.PaiPanActivity;
import oms.mmc.order.OrderMap;
import oms.mmc.user.PersonMap;
import orders.OrderStore;
import server.PayTestAccess;
import server.ServerRule;

/** The BaZi analysis (MiangeActivity) and chart (PaiPanActivity) for one birth date, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaziAnalysisTest {

    @Rule
    public final ServerRule server = new ServerRule();
    private final Context context = ApplicationProvider.getApplicationContext();

    /** The test's own order: every paid BaZi section of the person. */
    private void payAllFor() {
        // The order is filed under this person's fingerprint, so it unlocks sections only for a
        // person with that fingerprint. BaziCalculatorTest shows that another person's order
        // leaves access unchanged.
        PersonMap person = PersonMap.newInstance("张三", 1, BaziScreens.birth(), 0, BaseApplication.productId);
        OrderMap order = OrderMap.newInstance(person.getFingerPrint(), BaseApplication.productId);
        order.putString("order_buy_item_type", "bzpp_taocan_all");
        OrderStore.addOrder(context, order);
    }

    /**
     * The tab tests pass type 0; the locked-section test passes 4, where the JianKang pay button
     * is expected.
     */
    private Intent open(Class<?> screen, int type) {
        return new Intent(context, screen).putExtra("baziPerson", BaziScreens.person()).putExtra("type", type);
    }

    /** Shows each tab in turn and waits for a text that only that person's reading holds. */
    private void assertTabs(Activity activity, int pagerId, String... expected) throws InterruptedException {
        // pagerId must name a ViewPager2 in the activity's layout; the tabs are then walked from
        // position 0 up to expected.length - 1.
        ViewPager2 pager = activity.findViewById(pagerId);
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < expected.length; i++) {
            // Passing false turns off the smooth scroll, so the page switches at once. Each page's
            // text must appear before the next page is shown, so expected[i] must belong to page
            // i.
            pager.setCurrentItem(i, false);
            String text = expected[i];
            assertTrue("tab " + i + " shows " + text, waitFor(() -> findText(decor, text) != null, 10000));
        }
    }

    @Test
    public void analysisTabsShowTheReadingOfTheBirthDate() throws Exception {
        // Without this order the screen shows the locked state seen in
        // paidSectionStaysLockedUntilTheTestPaysIt rather than the readings.
        payAllFor();
        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(open(MiangeActivity.class, 0))) {
            scenario.onActivity(activity -> {
                try {
                    assertTabs(activity, R.id.PersonAnalysis_viewPager,
                            "日主戊土，生于辰月",
                            "夫妻宫坐辰",
                            "您的财位在",
                            "官星（木）有0个",
                            "五行分布：木0火1土5金2水0");
                } catch (InterruptedException e) {
                    // The lambda given to onActivity cannot throw checked exceptions, so an
                    // interrupt is rethrown as an AssertionError, which fails the test.
                    throw new AssertionError(e);
                }
            });
        }
    }

    /** Shows the screen the intent opens until it holds the text. */
    private static void assertOpens(Intent intent, String text) {
        // Launches a fresh scenario and closes it once the check ends, so each intent captured
        // from the menu is started on its own.
        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(intent)) {
            scenario.onActivity(activity -> {
                try {
                    View decor = activity.getWindow().getDecorView();
                    assertTrue(text, waitFor(() -> findText(decor, text) != null, 10000));
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    public void menuOpensTheAnalysisAndTheChartOfItsPerson() throws Exception {
        payAllFor();
        Intent menu = new Intent(context, BaZiAnalysisEnterActivity.class)
                .putExtra("baziPerson", BaziScreens.person()).putExtra("fromSource", "analysis");
        // An array is used because the lambda can only write into an effectively final local. Slot
        // 0 takes the CaiYun tap's intent and slot 1 the MingGong tap's intent.
        Intent[] opened = new Intent[2];
        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(menu)) {
            scenario.onActivity(activity -> {
                activity.findViewById(R.id.BaziAnalysisEnter_ivCaiYun).performClick();
                // getNextStartedActivity hands out started intents one at a time in order, so
                // reading right after each click pairs each intent with the view that was tapped.
                opened[0] = shadowOf(activity).getNextStartedActivity();
                activity.findViewById(R.id.BaziAnalysisEnter_ivMingGong).performClick();
                opened[1] = shadowOf(activity).getNextStartedActivity();
            });
        }
        // These checks run after the menu's scenario is closed. Each captured intent is then
        // launched again, so its screen is judged on its own content for the same person.
        assertEquals(MiangeActivity.class.getName(), opened[0].getComponent().getClassName());
        assertOpens(opened[0], "您的财位在");
        assertEquals(PaiPanActivity.class.getName(), opened[1].getComponent().getClassName());
        assertOpens(opened[1], "命宫在壬午");
    }

    @Test
    public void chartTabsShowThePillarsOfTheBirthDate() throws Exception {
        payAllFor();
        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(open(PaiPanActivity.class, 0))) {
            scenario.onActivity(activity -> {
                try {
                    View decor = activity.getWindow().getDecorView();
                    TextView day = decor.findViewById(R.id.bazi_1_textView_xingtian_mingpan_graphic);
                    // The wait covers both the 庚午 text and a non-empty view in day. This keeps the
                    // three exact reads below from seeing views that are not yet filled.
                    assertTrue(waitFor(() -> findText(decor, "庚\n午") != null && day.getText().length() > 0, 10000));
                    // Each pillar view holds stem over branch, split by a newline. The four
                    // pillars 庚午, 庚辰, 戊辰, 己未 give the analysis test's counts: 庚 and 庚 are metal
                    // (2), 午 is fire (1), and 戊, 己, 辰, 辰, 未 are earth (5), with no wood or water.
                    assertEquals("庚\n辰", ((TextView) decor.findViewById(R.id.bazi_3_textView_xingtian_mingpan_graphic)).getText().toString());
                    assertEquals("戊\n辰", ((TextView) decor.findViewById(R.id.bazi_2_textView_xingtian_mingpan_graphic)).getText().toString());
                    assertEquals("己\n未", ((TextView) decor.findViewById(R.id.bazi_1_textView_xingtian_mingpan_graphic)).getText().toString());
                    assertTabs(activity, R.id.view_pager, "庚\n午", "张三", "命宫在壬午", "年柱 庚午");
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    /** The checkout that the pay intent opens: its first tap makes the order, which ends unpaid here; the test's own call pays it. */
    public static void checkoutAndPay(Intent pay, String productId) throws InterruptedException {
        // The wait below ends only when lastOrder returns something other than this value, so the
        // order made by the tap is told apart from any earlier one. Objects.equals lets either
        // value be null.
        String before = PayTestAccess.lastOrder(productId);
        // setup() takes the pay activity through create, start and resume until it is visible, so
        // its views can be found and clicked.
        Activity checkout = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        assertTrue(waitFor(() -> findText(checkout.getWindow().getDecorView(), "Google Play") != null, 10000));
        checkout.findViewById(R.id.pay_confirm_btn).performClick();
        assertTrue(waitFor(() -> !Objects.equals(before, PayTestAccess.lastOrder(productId)), 10000));
        // productId picks whose last order is read and paid, so a caller must pass the product the
        // checkout bills. The payment call itself must report success.
        assertTrue(PayTestAccess.payOrder(PayTestAccess.lastOrder(productId)));
    }

    @Test
    public void paidSectionStaysLockedUntilTheTestPaysIt() throws Exception {
        // No order is filed here, so the section starts locked.
        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(open(MiangeActivity.class, 4))) {
            scenario.onActivity(activity -> {
                try {
                    // The button is looked up again inside the && so a null view is never
                    // dereferenced while the screen is still building.
                    assertTrue(waitFor(() -> activity.findViewById(R.id.baZiPersonAnalyzeJianKangFuFeiButton) != null
                            && activity.findViewById(R.id.baZiPersonAnalyzeJianKangFuFeiButton).isShown(), 10000));
                    assertEquals(View.GONE, activity.findViewById(R.id.baZiPersonAnalyzeJianKangContent).getVisibility());

                    activity.findViewById(R.id.baZiPersonAnalyzeJianKangFuFeiButton).performClick();
                    // The intent is kept because receiveResult below matches the result to this
                    // exact request.
                    Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
                    assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
                    assertNotNull(pay.getSerializableExtra("com_velviria_pay_intent_params"));

                    checkoutAndPay(pay, "100860008");

                    // The checkout ends paid only through this test's own result.
                    Intent paid = new Intent().putExtra("pay_status", 2).putExtra("pay_order_data", "{\"orderId\":\"BZ-TEST-1\"}");
                    // After the result is delivered, the test waits for the five-element line and
                    // expects the JianKang content to turn VISIBLE.
                    shadowOf(activity).receiveResult(pay, Activity.RESULT_OK, paid);
                    View decor = activity.getWindow().getDecorView();
                    assertTrue(waitFor(() -> findText(decor, "五行分布：木0火1土5金2水0") != null, 10000));
                    assertEquals(View.VISIBLE, activity.findViewById(R.id.baZiPersonAnalyzeJianKangContent).getVisibility());
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }
}
