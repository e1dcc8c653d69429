/*
 * Walks the name-analysis feature through its pages against the local server, which is shared by
 * the whole class, so orders made in one test remain for the others. The home module handler
 * starts the input page, and the save button there starts the pay page with a record id.
 * Robolectric only records started intents, so the tests take each one with getNextStartedActivity
 * and launch it themselves, one page at a time. The long test follows one order from unpaid to
 * paid, and from the my-list page to the result page.
 */
package com.velviria.name.nameanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.talvavan.appqingmingjieming.Screens.texts;
import static com.talvavan.appqingmingjieming.Screens.findText;
import static com.talvavan.appqingmingjieming.Screens.waitFor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Solar;
import com.talvavan.appqingmingjieming.view.InputUserInfoLayout;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.velviria.name.nameanalysis.ui.activity.NameAnalysisInputActivity;
import com.velviria.name.nameanalysis.ui.activity.NameAnalysisPayActivity;
import com.velviria.name.nameanalysis.ui.activity.NameAnalysisResultActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.ad.AdClickHandler;
import app.service.ServiceLocator;
import server.PayTestAccess;
import server.ServerRule;

/** The name-analysis pages as the home tile opens them: input, pay page, error dialog, result page. */
@RunWith(RobolectricTestRunner.class)
public class NameAnalysisFlowTest {

    @ClassRule
    public static final ServerRule server = new ServerRule();

    private static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * clear zeroes every field first, so seconds and milliseconds are zero. For example, 1990
     * gives 1990-05-20 08:00:00.000 in the default time zone.
     */
    private static long birthday(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.MAY, 20, 8, 0);
        return c.getTimeInMillis();
    }

    /** Opens the input page from the home tile's module and fills the form. */
    private static ActivityScenario<Activity> inputPage(String familyName, String givenName) {
        // Earlier recorded starts are dropped, so the next started intent is the one this handler
        // makes.
        shadowOf(app()).clearNextStartedActivities();
        AdClickHandler.getInstance().handleModule(null, "bazi_name_analysis", "");
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(NameAnalysisInputActivity.class.getName(), intent.getComponent().getClassName());
        ActivityScenario<Activity> input = ActivityScenario.launch(intent);
        input.onActivity(page -> ((InputUserInfoLayout) page.findViewById(R.id.NameAnalysisInput_userInfoLayout))
                .fillInfo(familyName, givenName, 1, birthday(1990), "1990年5月20日 8时"));
        return input;
    }

    @Test
    public void filledFormLeadsToThePayPageWithTheAnalysis() throws Exception {
        try (ActivityScenario<Activity> input = inputPage("张", "晨")) {
            // Save validates the form and, when it passes, starts the pay page.
            input.onActivity(page -> page.findViewById(R.id.NameAnalysisInput_tvSave).performClick());
            // peek does not consume the intent. The input page is closed before the intent is
            // taken below.
            assertTrue(waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null));
        }
        Intent payIntent = shadowOf(app()).getNextStartedActivity();
        assertEquals(NameAnalysisPayActivity.class.getName(), payIntent.getComponent().getClassName());
        assertNotNull(payIntent.getStringExtra("recordId"));
        // The expected pillars are computed separately with the lunar calendar library for the
        // same birth moment.
        EightChar pillars = Solar.fromYmdHms(1990, 5, 20, 8, 0, 0).getLunar().getEightChar();
        try (ActivityScenario<Activity> pay = ActivityScenario.launch(payIntent)) {
            pay.onActivity(page -> {
                try {
                    // waitFor runs the main looper from inside onActivity until the page has
                    // loaded the name.
                    assertTrue(waitFor(() -> "张晨".contentEquals(((TextView) page.findViewById(R.id.NameAnalysisPay_tvNameValue)).getText())));
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                assertEquals("男", ((TextView) page.findViewById(R.id.NameAnalysisPay_tvGenderValue)).getText().toString());
                assertEquals(pillars.getYear() + "、" + pillars.getMonth() + "、" + pillars.getDay() + "、" + pillars.getTime(),
                        ((TextView) page.findViewById(R.id.NameAnalysisPay_tvBaziValue)).getText().toString());
                // 1990 is a 庚午 year, so the lunar date must start with it.
                assertTrue(((TextView) page.findViewById(R.id.NameAnalysisPay_tvLunarValue)).getText().toString().startsWith("庚午年"));
            });
        }
    }

    @Test
    public void emptyGivenNameIsRefused() {
        try (ActivityScenario<Activity> input = inputPage("张", "")) {
            input.onActivity(page -> page.findViewById(R.id.NameAnalysisInput_tvSave).performClick());
            // One idle runs what the click posted. No start is recorded because the empty given
            // name is refused.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(app()).getNextStartedActivity());
        }
    }

    @Test
    public void birthAfterTheAnalysisYearShowsTheErrorDialog() throws Exception {
        // The birth year is always next year, so it falls after the current year whenever the test
        // runs.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        UserCaseBean userCase = UserCaseBean.getInstance("张", 1, nextYear + "0520080000", "1", false);
        userCase.getName().setGivenName("晨");
        Intent intent = new Intent(app(), NameAnalysisPayActivity.class);
        Bundle extras = new Bundle();
        extras.putString("recordId", "r1");
        // These are the two extras the pay page receives from the input page: a record id and the
        // user case.
        extras.putSerializable("userCase", userCase);
        intent.putExtras(extras);
        try (ActivityScenario<Activity> pay = ActivityScenario.launch(intent)) {
            // The dialog comes up in its own window.
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            // The dialog lives in its own window, so its views are looked up on the dialog, not on
            // the activity.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) dialog.findViewById(R.id.NameAnalysisError_tvTips)).getText().toString().contains("出生日期"));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.NameAnalysisError_ivBanner).getVisibility());
            pay.onActivity(page -> {
                // With the error shown, the pay area of the page is hidden.
                assertEquals(View.GONE, page.findViewById(R.id.NameAnalysisPay_clPay).getVisibility());
            });
        }
    }

    /** The unpaid order of the record, as the stand-in pay server lists it for this device. */
    private static String unpaidOrderOf(String recordId) throws Exception {
        // Asks the server for this device's unpaid orders of product 100860021.
        String url = server.getUrl() + "/pay/v3/orders?statuses=unpaid&product_keys=100860021&sn="
                + lorvavia.DeviceInfoUtils.getDeviceId(app());
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            // The body is read as UTF-8 JSON, and its "list" array holds the orders.
            org.json.JSONArray orders = new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("list");
            for (int i = 0; i < orders.length(); i++) {
                if (recordId.equals(orders.getJSONObject(i).getString("record_id"))) {
                    return orders.getJSONObject(i).getString("order_id");
                }
            }
        }
        // Returns null when no unpaid order belongs to the record, which callers poll on.
        return null;
    }

    @Test
    public void payEndsUnpaidAndOnlyAPaidOrderOpensTheReportFromMyList() throws Exception {
        String id;
        try (ActivityScenario<Activity> input = inputPage("李", "若")) {
            input.onActivity(page -> page.findViewById(R.id.NameAnalysisInput_tvSave).performClick());
            assertTrue(waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null));
            Intent payIntent = shadowOf(app()).getNextStartedActivity();
            // The record id ties the pay page, the server's order and the cached record together.
            id = payIntent.getStringExtra("recordId");
            try (ActivityScenario<Activity> pay = ActivityScenario.launch(payIntent)) {
                pay.onActivity(page -> page.findViewById(R.id.NameAnalysisPay_tvPay).performClick());
                // Play Billing has no store here: the order stays unpaid and no report opens.
                assertTrue(waitFor(() -> {
                    try {
                        // BooleanSupplier cannot throw checked exceptions, so a failed request is
                        // rethrown as an AssertionError.
                        return unpaidOrderOf(id) != null;
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }));
                // Five more seconds of looper time, with the result ignored, give a report page
                // the chance to be started before the test asserts that none was.
                waitFor(() -> false);
                assertNull(shadowOf(app()).getNextStartedActivity());
            }
            // "My list" lists paid orders only: the unpaid one is not there.
            input.onActivity(page -> page.findViewById(R.id.NameAnalysisInput_tvGoMyList).performClick());
            // The input page is still open, so its my-list button can be tapped after the pay page
            // closes.
            Intent myList = shadowOf(app()).getNextStartedActivity();
            assertEquals("nameAnalysis", myList.getStringExtra("type"));
            try (ActivityScenario<Activity> orders = ActivityScenario.launch(myList)) {
                orders.onActivity(page -> {
                    View root = page.getWindow().getDecorView();
                    try {
                        // The empty-state text only shows once the list has loaded, so the test
                        // waits for it before checking the title.
                        assertTrue(waitFor(() -> texts(root).contains(page.getString(R.string.name_list_state_empty))));
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                    assertTrue(texts(root).contains(page.getString(R.string.name_my_orders_name_analysis)));
                });
            }
            // A test's own call pays the order; the home screen's refresh caches the records.
            assertTrue(PayTestAccess.payOrder(unpaidOrderOf(id)));
            ServiceLocator.getInstance().getNameAnalysisService().refreshAnalysisRecordList(app());
            // The refresh is asynchronous, so the test waits until the record is cached before
            // opening my list again.
            assertTrue(waitFor(() -> ServiceLocator.getInstance().getNameAnalysisService().getRecordModelById(id) != null));
            // This second tap records a new start, which is taken only after the input page has
            // closed.
            input.onActivity(page -> page.findViewById(R.id.NameAnalysisInput_tvGoMyList).performClick());
        }
        try (ActivityScenario<Activity> orders = ActivityScenario.launch(shadowOf(app()).getNextStartedActivity())) {
            orders.onActivity(page -> {
                try {
                    assertTrue(waitFor(() -> findText(page.getWindow().getDecorView(), page.getString(R.string.name_order_view_report)) != null));
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                // The order's row opens its report.
                View row = findText(page.getWindow().getDecorView(), page.getString(R.string.name_order_view_report));
                // The label itself may not be clickable, so the loop climbs to the nearest
                // ancestor with a click listener, which is the row.
                while (!row.hasOnClickListeners()) {
                    row = (View) row.getParent();
                }
                row.performClick();
            });
        }
        // The row's tap started the result page for the paid record.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(NameAnalysisResultActivity.class.getName(), intent.getComponent().getClassName());
        try (ActivityScenario<Activity> result = ActivityScenario.launch(intent)) {
            result.onActivity(page -> {
                try {
                    assertTrue(waitFor(() -> texts(page.findViewById(R.id.NameAnalysisResult_nameView)).contains("若")));
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                assertTrue(((TextView) page.findViewById(R.id.NameAnalysisResult_tvJiXiongValue)).getText().length() > 0);
                // The result page is expected to show exactly five module sections.
                assertEquals(5, ((ViewGroup) page.findViewById(R.id.NameAnalysisResult_llModuleAnalysisContainer)).getChildCount());
            });
        }
    }
}
