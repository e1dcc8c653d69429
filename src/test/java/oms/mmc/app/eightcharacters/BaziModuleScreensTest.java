/*
 * Opens the remaining BaZi screens one at a time under Robolectric and checks what each shows or
 * starts. These are the person centre, settings, person list, school, Q&A orders, tools, push
 * forwarding, the fortune page and the lunar-day reminder. open runs a Check against the live
 * activity and then closes its scenario; a screen started from another is captured as an intent
 * with shadowOf and launched in a nested open. Texts are polled with waitFor and findText, and web
 * pages are judged by the URL their WebView last loaded. Some tests first seed state through
 * UserRepository, NotifySettings or PayTestAccess.
 */
package oms.mmc.app.eightcharacters;

import static oms.mmc.app.eightcharacters.BaziScreens.findText;
import static com.talvavan.appqingmingjieming.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.nlf.calendar.Solar;
import com.velviria.lib.jieyizhuanqu.Util.ActivityUtils;
import com.velviria.lib.jieyizhuanqu.ui.activity.LanvaVikDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.config.ServerHost;

import oms.mmc.app.eightcharacters.activity.BaZiPersonCenterActivity;
import oms.mmc.app.eightcharacters.activity.BaziLanvaVikOrderActivity;
import oms.mmc.app.eightcharacters.activity.BaziXuetangActivity;
import oms.mmc.app.eightcharacters.activity.KaiYunToolActivity;
import oms.mmc.app.eightcharacters.activity.NameWebBrowserActivity;
import oms.mmc.app.eightcharacters.activity.NotificationActivity;
import oms.mmc.app.eightcharacters.activity.PaipanActvity;
import oms.mmc.app.eightcharacters.activity.SettingActivity;
import oms.mmc.app.eightcharacters.activity.UpdatePersonActivity;
import oms.mmc.app.eightcharacters.activity.WebBrowserActivity;
import oms.mmc.app.eightcharacters.activity.ZixunActicity;
import oms.mmc.app.eightcharacters.receiver.LiuYueYunChengNotifyReceiver;
import oms.mmc.app.eightcharacters.tools.NotifySettings;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UserRepository;
import oms.mmc.web.WebIntentParams;
import server.PayTestAccess;
import server.ServerRule;

/** The BaZi module's other screens, each opened through its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class BaziModuleScreensTest {

    @Rule
    public final ServerRule server = new ServerRule();
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * The failure message carries the screen's class name and the text, so it tells which screen
     * lacked which text.
     */
    private static void shows(Activity activity, String text) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        assertTrue(activity.getClass().getSimpleName() + " shows " + text, waitFor(() -> findText(decor, text) != null, 10000));
    }

    /**
     * run may throw checked exceptions, so a check can call shows and waitFor directly.
     */
    private interface Check {
        void run(Activity activity) throws Exception;
    }

    /**
     * An Exception from the check becomes an AssertionError, while assertion failures pass through
     * unchanged. A nested open closes its own scenario before the outer check goes on.
     */
    private static void open(Intent intent, Check check) {
        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(intent)) {
            scenario.onActivity(activity -> {
                try {
                    check.run(activity);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    public void personCenterAndSettingsShowTheirItems() {
        open(new Intent(context, BaZiPersonCenterActivity.class), activity -> {
            shows(activity, "历史订单");
            shows(activity, "八字学堂");
            // The help centre opens the customer service page in the module's own browser.
            ((View) findText(activity.getWindow().getDecorView(), "帮助中心").getParent()).performClick();
            Intent help = shadowOf(activity).getNextStartedActivity();
            assertEquals(NameWebBrowserActivity.class.getName(), help.getComponent().getClassName());
            // The help intent carries a key under "urlKey", not an address; ServerHost.of turns it
            // into the URL the page must load, compared exactly. While no WebView is found, loaded
            // stays null and the poll goes on.
            open(help, page -> assertTrue(waitFor(() -> {
                View web = findWebView(page.getWindow().getDecorView());
                String loaded = web == null ? null : shadowOf((android.webkit.WebView) web).getLastLoadedUrl();
                return loaded != null && loaded.equals(ServerHost.of(help.getStringExtra("urlKey")));
            }, 10000)));
        });
        open(new Intent(context, SettingActivity.class), activity -> {
            shows(activity, "每日运势提醒");
            // The reminder starts on, so a single tap must turn it off.
            activity.findViewById(R.id.notice_open).performClick();
            assertFalse(NotifySettings.isNotifyOpen(context));
        });
    }

    /**
     * The 900dp height matters because the second block reads rows through getChildCount and
     * getChildAt, which only see rows the RecyclerView has laid out.
     */
    @Test
    @Config(qualifiers = "h900dp")
    public void personListAddsAndDeletesAPerson() {
        PersonMap first = PersonMap.newInstance("张三", 1, BaziScreens.birth(), 0, "app");
        UserRepository.addPerson(context, first);
        // Making the first person current lets the test watch the current id move to the new
        // person on save and back on delete.
        NotifySettings.setCurrentPersonId(context, first.getID());
        open(new Intent(context, UpdatePersonActivity.class), activity -> {
            ((EditText) activity.findViewById(R.id.baZiAddPersonName)).setText("李四");
            ((EditText) activity.findViewById(R.id.baZiAddPersonBirthday)).setText("1992年8月8日 8时");
            activity.findViewById(R.id.baZiAddPersonSave).performClick();
            // The result is ignored; a condition that never holds just lets up to 300 of waiting
            // pass so the save can finish before the scenario closes.
            waitFor(() -> false, 300);
        });
        List<PersonMap> persons = UserRepository.getPersons(context);
        assertEquals(2, persons.size());
        // The new person is appended after the existing one, at index 1, and becomes the current
        // person.
        assertEquals("李四", persons.get(1).getName());
        assertEquals(persons.get(1).getID(), NotifySettings.getCurrentPersonId(context));

        open(new Intent(context, UpdatePersonActivity.class), activity -> {
            RecyclerView list = activity.findViewById(R.id.baZiUserInfoUpdateRecyclerView);
            assertTrue(waitFor(() -> list.getChildCount() == 2, 5000));
            // Opens the menu on the second row, the one for 李四.
            list.getChildAt(1).findViewById(R.id.bazi_user_menu_layout).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            menu.findViewById(R.id.bz_user_delete).performClick();
            // The delete tap opens a second dialog, so getLatestDialog now returns the
            // confirmation rather than the menu.
            ShadowDialog.getLatestDialog().findViewById(R.id.bazi_delete_person_sure).performClick();
            assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1, 5000));
        });
        assertEquals(1, UserRepository.getPersons(context).size());
        // Deleting the current person hands the current id back to the one who remains.
        assertEquals(first.getID(), NotifySettings.getCurrentPersonId(context));
    }

    @Test
    public void schoolOpensABook() {
        open(new Intent(context, BaziXuetangActivity.class), activity -> {
            shows(activity, "八字入门：天干地支");
            ListView books = activity.findViewById(R.id.zixun_listView_bazi_xuetang_normal);
            // Taps the book at position 0; the started intent is then launched to check the
            // reader's text.
            books.performItemClick(books.getChildAt(0), 0, 0);
            Intent book = shadowOf(activity).getNextStartedActivity();
            assertEquals(ZixunActicity.class.getName(), book.getComponent().getClassName());
            open(book, reader -> shows(reader, "天干有甲、乙、丙"));
        });
    }

    @Test
    public void orderAndToolScreensShowTheirContent() {
        open(new Intent(context, BaziLanvaVikOrderActivity.class), activity -> {
            // No Q&A orders are seeded in this test, so the empty message is expected.
            shows(activity, "还没有解疑订单");
            activity.findViewById(R.id.btn_goto_lanvavik).performClick();
            Intent home = shadowOf(activity).getNextStartedActivity();
            assertEquals(LanvaVikDetailActivity.class.getName(), home.getComponent().getClassName());
            // The home of the Q&A: the entry to its orders above the page of the stand-in.
            open(home, page -> {
                shows(page, "我的解疑订单");
                assertTrue(waitFor(() -> {
                    String loaded = shadowOf((android.webkit.WebView) findWebView(page.getWindow().getDecorView())).getLastLoadedUrl();
                    // The address comes from server.getUrl(); startsWith allows whatever query
                    // follows the page path.
                    return loaded != null && loaded.startsWith(server.getUrl() + "/sap/lanvavik.html");
                }, 10000));
            });
        });
        open(new Intent(context, KaiYunToolActivity.class), activity -> {
            RecyclerView tools = activity.findViewById(R.id.kaiyun_recycler_view);
            // Eight tool rows must be laid out; getChildCount counts only attached rows.
            assertTrue(waitFor(() -> tools.getChildCount() == 8, 5000));
        });
    }

    /** 解疑订单 from the 我的 page: this device's Q&A orders ten a page, the rest on scrolling; an answered one opens its answer. */
    @Test
    public void qaOrdersArePagedAndOpenTheirAnswer() {
        // Only the first order gets this answer URL, and the opened page must carry it unchanged.
        String answer = server.getUrl() + "/sap/lanvavik.html?order=1";
        // This device's own id, so that no other test's device holds these orders.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "qa-" + System.nanoTime());
        for (int i = 1; i <= 12; i++) {
            // Twelve orders, 问题1 to 问题12; all but the first carry an empty answer.
            PayTestAccess.addQaOrder(ActivityUtils.getDeviceSn(), null, "问题" + i, "张三", i == 1 ? answer : "");
        }
        open(new Intent(context, BaZiPersonCenterActivity.class), activity -> {
            ((View) findText(activity.getWindow().getDecorView(), "解疑订单").getParent()).performClick();
            open(shadowOf(activity).getNextStartedActivity(), page -> {
                RecyclerView list = page.findViewById(R.id.bazi_lanvavik_order_list);
                // The ten orders of the first page and the footer.
                assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 11, 10000));
                // The first row is expected to be 问题1, the answered one, so its tap must start the
                // answer page with that URL in its params.
                list.getChildAt(0).performClick();
                Intent opened = shadowOf(page).getNextStartedActivity();
                assertEquals(LanvaVikDetailActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(answer, ((WebIntentParams) opened.getParcelableExtra("lanvavik_web_intent_params")).getUrl());
                // Scrolling to position 10, the footer, loads the next page: 12 orders plus the
                // footer make 13 items.
                list.smoothScrollToPosition(10);
                assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 13, 10000));
                list.scrollToPosition(12);
                // Position 12 is the footer again; with all 12 orders loaded it must read 没有更多了.
                assertTrue(waitFor(() -> findText(list, "没有更多了") != null, 2000));
            });
        });
    }

    @Test
    public void pushOpensItsPageInTheBrowser() {
        String url = server.getUrl() + "/bazi/article/1";
        Intent push = new Intent("action_zaixian").setClass(context, NotificationActivity.class).putExtra("url", url);
        // Only create() runs, because the activity forwards at once and is already finishing.
        Activity activity = Robolectric.buildActivity(NotificationActivity.class, push).create().get();
        assertTrue(activity.isFinishing());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), browser.getComponent().getClassName());
        open(browser, page -> assertTrue(waitFor(() -> {
            String loaded = shadowOf((android.webkit.WebView) findWebView(page.getWindow().getDecorView())).getLastLoadedUrl();
            return loaded != null && loaded.startsWith(url);
        }, 10000)));
    }

    @Test
    public void fortuneScreenShowsTheYearOfTheExample() {
        // No person is passed, so the screen shows its example person.
        open(new Intent(context, PaipanActvity.class), activity -> {
            shows(activity, "运程发展");
            // The example person's fortune for 2019, the year of 己亥, as the stand-in computes it.
            shows(activity, "流己亥，天干为您的");
        });
    }

    @Test
    public void reminderIsSetAtStartAndNotifiesOnTheFirstLunarDay() {
        // The program started with 每日运势提醒 on (its default), so the daily check is set.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // peekNextScheduledAlarm returns the earliest alarm without removing it, and its
        // PendingIntent must target the notify receiver.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(LiuYueYunChengNotifyReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // It fires where the clock shows the nearest 初一 (one lies within 15 days).
        TimeZone zone = TimeZone.getDefault();
        Calendar now = Calendar.getInstance();
        // Calendar months start at 0 while Solar takes 1 to 12, hence the +1.
        Solar today = Solar.fromYmd(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        // Scans forward from 15 days back until the lunar day is 1. A lunar month has 29 or 30
        // days, so one such day lies in the window. If the last 初一 was 12 days ago, the loop stops
        // at days = -12.
        int days = -15;
        while (today.next(days).getLunar().getDay() != 1) {
            days++;
        }
        // The zone's offset is the current one moved by days × 86400000 ms, so with days = -12 the
        // local date reads 12 days earlier, the 初一.
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + days * 86400000, "初一"));
        try {
            alarms.fireAlarm(alarm);
            // Idling the main looper runs the work the alarm queued while the shifted zone is
            // still in force.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The real zone is restored in finally so later tests keep it even if firing throws.
            TimeZone.setDefault(zone);
        }
        // The receiver's notification is read back under id 101.
        Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
        assertEquals("今天是农历初一", shown.extras.getString(Notification.EXTRA_TITLE));
    }

    /**
     * Searches the view tree depth first and returns the first WebView met, or null when there is
     * none.
     */
    private static View findWebView(View root) {
        if (root instanceof android.webkit.WebView) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
