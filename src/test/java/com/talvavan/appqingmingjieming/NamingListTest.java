/*
 * Tests the free and paid name lists, the naming order list and the archives. Each list activity
 * is launched with extras copied from NamingChartTest's chart intent. Payment is completed outside
 * the app: buyAndPay taps the buy image, lets the purchase fail because there is no store, and
 * then marks the server's last order for the product as paid through PayTestAccess.
 * startFromLauncher then starts the app again and waits until QiMingRecordManager reports the
 * matching record. names reads the adapter's items as NameBean hanzi, and waitFor wraps
 * Screens.waitFor with a 15000 ms limit. The order tests seed the ServerRule server directly, and
 * the last test stops the server to reach the retry dialog.
 */
package com.talvavan.appqingmingjieming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvavan.appqingmingjieming.repository.db.control.ZalreLinProvider;
import com.talvavan.appqingmingjieming.repository.singleton.QiMingRecordManager;
import com.talvavan.appqingmingjieming.ui.activity.ChargeNameListActivity;
import com.talvavan.appqingmingjieming.ui.activity.FreeNameListActivity;
import com.talvavan.appqingmingjieming.ui.activity.NameArchivesActivity;
import com.talvavan.appqingmingjieming.ui.activity.NameOrderAIActivity;
import com.talvavan.appqingmingjieming.ui.activity.analysis.DalviNoAnalysisActivity;
import com.talvavan.appqingmingjieming.ui.activity.analysis.NameAnalysisTabActivity;
import com.talvavan.appqingmingjieming.ui.adapter.NameArchivesRcyAdapter;
import com.talvavan.appqingmingjieming.ui.adapter.NameOrdersRcyAdapter;
import com.talvavan.appqingmingjieming.view.InputUserInfoLayout;
import com.talvavan.lib.base.bean.Person;
import com.talvavan.lib.base.name.bean.NamesApiBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.velviria.name.core.bean.UserInfo;
import com.velviria.name.nameanalysis.ui.activity.NameAnalysisInputActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import adapter.FastListAdapter;
import lorvavia.DeviceInfoUtils;
import oms.mmc.app.eightcharacters.BaziAnalysisTest;
import oms.mmc.app.eightcharacters.activity.MiangeActivity;
import server.PayTestAccess;
import server.ServerRule;

/** The free and the paid name lists the chart opens, for the family name and birth sent. */
@RunWith(RobolectricTestRunner.class)
public class NamingListTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static Intent listIntent(Class<?> list, String nameType) {
        // Uses the same fixed case as the chart tests.
        return listIntent(list, nameType, NamingChartTest.boy());
    }

    public static Intent listIntent(Class<?> list, String nameType, UserCaseBean userCase) {
        Context context = ApplicationProvider.getApplicationContext();
        // Keeps only the extras of the chart intent and retargets them at the given list class.
        // The list therefore receives the same userCaseBean and nameType the chart would pass on.
        return new Intent(context, list).putExtras(NamingChartTest.chartIntent(nameType, userCase).getExtras());
    }

    private static void startFromLauncher(BooleanSupplier loaded) {
        Context context = ApplicationProvider.getApplicationContext();
        // The launch intent for the app's own package starts it as from the home screen. The
        // scenario closes as soon as the condition holds, so the condition must be something that
        // start-up loads.
        try (ActivityScenario<Activity> home = ActivityScenario.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()))) {
            waitFor(loaded);
        }
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // The casts expect a FastListAdapter whose items are all NameBean. Any other item type
        // would throw ClassCastException.
        for (Object item : ((FastListAdapter) list.getAdapter()).getItems()) {
            names.add(((NamesApiBean.NameBean) item).getHanzi());
        }
        return names;
    }

    private static void waitFor(BooleanSupplier condition) {
        try {
            // The lambdas passed to onActivity cannot throw checked exceptions, so an interrupted
            // wait becomes an AssertionError.
            assertTrue(Screens.waitFor(condition, 15000));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void freeListShowsMoreAndSingleNamesCollectsAndOpensTheAnalysis() {
        try (ActivityScenario<FragmentActivity> scenario = ActivityScenario.launch(listIntent(FreeNameListActivity.class, "xiaoji"))) {
            scenario.onActivity(activity -> {
                View root = activity.getWindow().getDecorView();
                RecyclerView list = root.findViewById(R.id.NameList_rvList);
                // The first page holds five two-character names, and none of them repeats the
                // family name 王.
                waitFor(() -> names(list).size() == 5);
                for (String name : names(list)) {
                    assertEquals(2, name.length());
                    assertTrue(name, !name.contains("王"));
                }
                assertNotNull(Screens.findText(list, "小\n吉"));

                // No ad is ready here, so "more" shows ten more names at once.
                Screens.findText(root, "看视频获取更多名字").performClick();
                // The five names already shown plus ten more give 15.
                waitFor(() -> names(list).size() == 15);

                root.findViewById(R.id.NameList_rbSingle).performClick();
                // Waits until the first item has one character, which shows that the list has
                // switched and not merely been cleared.
                waitFor(() -> !names(list).isEmpty() && names(list).get(0).length() == 1);
                // Every single-character name is shown now, so "more" is hidden.
                View more = root.findViewById(R.id.NameList_tvGetMoreName);
                assertEquals(View.GONE, more.getVisibility());

                String first = names(list).get(0);
                // getChildAt(0) is the first laid-out row. It holds the first item because the
                // list has not been scrolled.
                list.getChildAt(0).findViewById(R.id.ItemNameList_ivCollect).performClick();
                assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
                List<UserInfo> collects = new ZalreLinProvider(activity).getAllCollects();
                assertEquals(1, collects.size());
                // The stored collect joins the family name 王 with the tapped given name. For
                // example, a single name X is stored as 王 and X.
                assertEquals("王" + first, String.valueOf(collects.get(0).name.familyName) + String.valueOf(collects.get(0).name.givenName));

                // Clears the queue so the intent read next comes from the row click.
                shadowOf(activity).clearNextStartedActivities();
                list.getChildAt(0).performClick();
                Screens.idle(500);
                Intent analysis = shadowOf(activity).getNextStartedActivity();
                assertEquals(NameAnalysisTabActivity.class.getName(), analysis.getComponent().getClassName());
                assertEquals(first, ((NamesApiBean.NameBean) analysis.getSerializableExtra("nameBean")).getHanzi());

                // Back on two-character names, 15 of 30 show, so "more" is offered again.
                root.findViewById(R.id.NameList_rbDouble).performClick();
                // Waits for a two-character first item, which shows that the double-name list is
                // back.
                waitFor(() -> !names(list).isEmpty() && names(list).get(0).length() == 2);
                // Only 15 of the 30 names are shown, so there is more to fetch and "more" is
                // visible again.
                assertEquals(View.VISIBLE, more.getVisibility());
            });
        }
    }

    @Test
    public void paidListShowsASampleUntilItsOrderIsPaid() {
        try (ActivityScenario<FragmentActivity> scenario = ActivityScenario.launch(listIntent(ChargeNameListActivity.class, "daji"))) {
            scenario.onActivity(activity -> {
                View root = activity.getWindow().getDecorView();
                View charge = root.findViewById(R.id.NameList_clChargeLayout);
                // The charge layout's sample label appears once the page has loaded, so it serves
                // as the load signal.
                waitFor(() -> Screens.findText(charge, "大\n吉") != null);
                assertNotNull(Screens.findText(root, "大吉名"));
                // The full list stays GONE while the charge layout covers the page.
                assertEquals(View.GONE, root.findViewById(R.id.NameList_rvList).getVisibility());

                // The buy image goes to Play Billing; with no store here the purchase fails and the list
                // stays locked.
                root.findViewById(R.id.NameList_ivChargeBg).performClick();
                Screens.idle(500);
                assertEquals("无法连接 Google Play 结算服务", ShadowToast.getTextOfLatestToast());
                assertEquals(View.VISIBLE, charge.getVisibility());
                assertEquals(View.GONE, root.findViewById(R.id.NameList_rvList).getVisibility());
            });
        }
        // The test's own call pays that order; the app, started again, loads the records, and the
        // list opens with all its names.
        assertTrue(PayTestAccess.payOrder(PayTestAccess.lastOrder("100860001")));
        // The relaunched list is opened only after this returns, so it starts with the paid record
        // already loaded.
        startFromLauncher(() -> QiMingRecordManager.getInstance().hasMatchingService(NamingChartTest.boy(), "daji"));
        try (ActivityScenario<FragmentActivity> scenario = ActivityScenario.launch(listIntent(ChargeNameListActivity.class, "daji"))) {
            scenario.onActivity(activity -> {
                RecyclerView list = activity.findViewById(R.id.NameList_rvList);
                // All 30 names appear, not the sample.
                waitFor(() -> names(list).size() == 30);
                assertEquals(View.GONE, activity.findViewById(R.id.NameList_clChargeLayout).getVisibility());
                assertEquals(View.VISIBLE, list.getVisibility());
            });
        }
    }

    /** Buys the case's paid names on their page, where the purchase ends unpaid; the test's own call pays the order. */
    public static void buyAndPay(UserCaseBean userCase, String nameType, String title, String productId) {
        try (ActivityScenario<FragmentActivity> scenario = ActivityScenario.launch(listIntent(ChargeNameListActivity.class, nameType, userCase))) {
            scenario.onActivity(activity -> {
                // The title text appearing is taken as the sign that the page has loaded.
                waitFor(() -> Screens.findText(activity.getWindow().getDecorView(), title) != null);
                activity.findViewById(R.id.NameList_ivChargeBg).performClick();
                // With no store here the purchase ends unpaid; the order stays on the server.
                waitFor(() -> "无法连接 Google Play 结算服务".equals(ShadowToast.getTextOfLatestToast()));
            });
        }
        // The order to pay is found as the server's last order for productId. The test fails if
        // paying it does not succeed.
        assertTrue(PayTestAccess.payOrder(PayTestAccess.lastOrder(productId)));
    }

    /** A paid 推荐吉名 order in 起名订单 opens its case's chart once the launcher start has loaded the records. */
    @Test
    public void paidOrderOpensItsChart() {
        // The arguments have the same shape as boy(), with a different family name and birth.
        UserCaseBean xu = UserCaseBean.getInstance("许", 1, "20210408030000", "1", false);
        buyAndPay(xu, "tuijian", "推荐吉名", "100860002");
        startFromLauncher(() -> QiMingRecordManager.getInstance().hasMatchingService(xu, "tuijian"));
        Context context = ApplicationProvider.getApplicationContext();
        // The AtomicReference carries the row's intent out of the lambda to the assertions below.
        AtomicReference<Intent> chart = new AtomicReference<>();
        try (ActivityScenario<FragmentActivity> scenario = ActivityScenario.launch(new Intent(context, NameOrderAIActivity.class).putExtra("type", "qiming"))) {
            scenario.onActivity(activity -> {
                RecyclerView list = activity.findViewById(R.id.list);
                waitFor(() -> Screens.findText(list, "推荐吉名") != null);
                // The row is taken as the title text's grandparent, so this depends on the title
                // sitting two levels deep in the row layout.
                View row = (View) Screens.findText(list, "推荐吉名").getParent().getParent();
                assertNotNull(Screens.findText(row, "查看排盘"));
                // Clears the queue so the intent read back belongs to the row click.
                shadowOf(activity).clearNextStartedActivities();
                row.performClick();
                chart.set(shadowOf(activity).getNextStartedActivity());
            });
        }
        assertEquals(DalviNoAnalysisActivity.class.getName(), chart.get().getComponent().getClassName());
        assertEquals("tuijian", chart.get().getStringExtra("nameType"));
        try (ActivityScenario<FragmentActivity> scenario = ActivityScenario.launch(chart.get())) {
            scenario.onActivity(activity -> {
                RecyclerView rows = activity.findViewById(R.id.NameDalviNo_rvPaiPan);
                // Ten rows match the chart test, so the paid case opens the same full chart
                // layout.
                waitFor(() -> rows.getAdapter().getItemCount() == 10);
                assertNotNull(Screens.findText(activity.findViewById(R.id.DalviNoAnalysis_archiveView), "许"));
                // The pillars of 2021-04-08 03:00: 辛丑 壬辰 丙戌 庚寅.
                assertTrue(Screens.texts(rows).containsAll(List.of("辛\n丑", "壬\n辰", "丙\n戌", "庚\n寅")));
            });
        }
    }

    /** With 250 paid naming orders, loading more twice on 起名订单 adds orders 101-200, then the last 50, with no gap. */
    @Test
    public void namingOrdersPageOnWithoutAGap() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        List<String> subjects = new ArrayList<>();
        // Creates 250 orders by posting a form to /pay/v3/orders and paying each returned
        // order_id. subjects records them in creation order.
        for (int i = 1; i <= 250; i++) {
            subjects.add("订单" + i);
            // The form values are URL-encoded in UTF-8. sn carries DeviceInfoUtils.getDeviceId for
            // this context, and module is qiming.
            String form = "sn=" + DeviceInfoUtils.getDeviceId(context) + "&module=qiming&subject=" + URLEncoder.encode("订单" + i, StandardCharsets.UTF_8)
                    + "&products=" + URLEncoder.encode("[{\"id\":\"100860002\"}]", StandardCharsets.UTF_8);
            // The post takes a path, a body and a content type, with the last two arguments null.
            // Its response body is parsed as JSON to read order_id.
            assertTrue(PayTestAccess.payOrder(new JSONObject(server.post("/pay/v3/orders", form, "application/x-www-form-urlencoded", null, null)).getString("order_id")));
        }
        try (ActivityScenario<FragmentActivity> scenario = ActivityScenario.launch(new Intent(context, NameOrderAIActivity.class).putExtra("type", "qiming"))) {
            scenario.onActivity(activity -> {
                RecyclerView list = activity.findViewById(R.id.list);
                SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
                // The first page holds 100 orders.
                waitFor(() -> list.getAdapter().getItemCount() == 100);
                // Each pass loads one more page: 100 to 200, then 200 to 250.
                for (int count : new int[] {200, 250}) {
                    refresh.autoLoadMore();
                    // count is the loop variable, fresh in each pass, so the lambda may capture
                    // it.
                    waitFor(() -> list.getAdapter().getItemCount() == count);
                    // The footer's closing animation runs before it loads again.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                }
                // assertEquals on lists compares order and length, so orders 1 to 250 must appear
                // once each, in creation order.
                List<String> shown = new ArrayList<>();
                ((NameOrdersRcyAdapter) list.getAdapter()).getItems().forEach(order -> shown.add(order.getSubject()));
                assertEquals(subjects, shown);
            });
        }
    }

    /** 切换档案 and 起名订单 hold the naming side's own: not the archive of a name analysis, nor a paid BaZi reading. */
    @Test
    public void namingListsLeaveOutOtherServices() throws Exception {
        long birth = 643190400000L; // 1990-05-20 08:00 UTC
        Context context = ApplicationProvider.getApplicationContext();
        // Saving a name analysis for 张 gives the analysis side an archive of its own.
        try (ActivityScenario<Activity> input = ActivityScenario.launch(new Intent(context, NameAnalysisInputActivity.class))) {
            input.onActivity(page -> {
                ((InputUserInfoLayout) page.findViewById(R.id.NameAnalysisInput_userInfoLayout)).fillInfo("张", "浩然", 1, birth, "1990年5月20日 8时");
                page.findViewById(R.id.NameAnalysisInput_tvSave).performClick();
                // Waits until saving starts the next page, which shows that the save went through.
                waitFor(() -> shadowOf(page).getNextStartedActivity() != null);
            });
        }
        // The health reading's checkout makes the BaZi order, which the test's own call pays.
        Person person = new Person("bazi-test", "bazi-test", false, "张三", 1, 0, birth);
        // The reference carries the checkout intent out of the lambda.
        AtomicReference<Intent> pay = new AtomicReference<>();
        // Type 4 is the value the BaZi menu's third entry sends, so this opens that reading
        // directly.
        try (ActivityScenario<Activity> reading = ActivityScenario.launch(new Intent(context, MiangeActivity.class).putExtra("baziPerson", person).putExtra("type", 4))) {
            reading.onActivity(page -> {
                // The button must both exist and be shown before it is tapped.
                waitFor(() -> page.findViewById(R.id.baZiPersonAnalyzeJianKangFuFeiButton) != null && page.findViewById(R.id.baZiPersonAnalyzeJianKangFuFeiButton).isShown());
                page.findViewById(R.id.baZiPersonAnalyzeJianKangFuFeiButton).performClick();
                // The checkout is started for a result, so it is read through
                // getNextStartedActivityForResult.
                pay.set(shadowOf(page).getNextStartedActivityForResult().intent);
            });
        }
        // Hands the checkout intent and product id to BaziAnalysisTest.checkoutAndPay, which
        // settles the BaZi order.
        BaziAnalysisTest.checkoutAndPay(pay.get(), "100860008");
        // Adds one naming order that the lists should show alongside the other services' records.
        buyAndPay(UserCaseBean.getInstance("许", 1, "20210408030000", "1", false), "tuijian", "推荐吉名", "100860002");
        try (ActivityScenario<NameArchivesActivity> scenario = ActivityScenario.launch(new Intent(context, NameArchivesActivity.class))) {
            scenario.onActivity(activity -> {
                NameArchivesRcyAdapter archives = (NameArchivesRcyAdapter) ((RecyclerView) activity.findViewById(R.id.list)).getAdapter();
                // Waits for 许 to appear in the archives, then requires 张 to be absent by its index
                // of -1.
                waitFor(() -> ArchivesTest.indexOf(archives, "许") >= 0);
                assertEquals(-1, ArchivesTest.indexOf(archives, "张"));
            });
        }
        try (ActivityScenario<FragmentActivity> scenario = ActivityScenario.launch(new Intent(context, NameOrderAIActivity.class).putExtra("type", "qiming"))) {
            scenario.onActivity(activity -> {
                RecyclerView list = activity.findViewById(R.id.list);
                waitFor(() -> Screens.findText(list, "推荐吉名") != null);
                // Exactly one row: the naming order only, with the paid BaZi order left out.
                assertEquals(1, list.getAdapter().getItemCount());
            });
        }
    }

    @Test
    public void unreachableNamesServerOffersARetry() {
        // The server stops before the launch, so the first names request fails.
        server.stop();
        try (ActivityScenario<FragmentActivity> scenario = ActivityScenario.launch(listIntent(FreeNameListActivity.class, "xiaoji"))) {
            scenario.onActivity(activity -> {
                waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
                // No names appear after the failure.
                assertEquals(0, names(activity.findViewById(R.id.NameList_rvList)).size());
                // The latest dialog is the retry dialog, NetworkTipsDialog, shown alongside the
                // toast.
                assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.loading.NetworkTipsDialog);
            });
        }
    }
}
