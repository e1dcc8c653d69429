/*
 * Robolectric tests that launch the person-center screen, click one of its rows, take the intent
 * it starts from the activity shadow, and then launch that intent to check what the target screen
 * shows. tapRow and screenTexts are the shared helpers, and screenTexts launches exactly the
 * intent tapRow returned, so a row must be tapped before its screen can be read. The ServerRule
 * supplies the server address that the help page is expected to load. Other tests seed the
 * collection store, or drive a web page's JavaScript bridge and login broadcast, directly without
 * any row.
 */
package com.talvavan.appqingmingjieming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.talvavan.appqingmingjieming.repository.db.control.ZalreLinProvider;
import com.talvavan.appqingmingjieming.ui.activity.NameOrderAIActivity;
import com.talvavan.appqingmingjieming.ui.activity.NamePricy2Activity;
import com.talvavan.appqingmingjieming.ui.activity.NameWeixinActivity;
import com.talvavan.appqingmingjieming.ui.activity.PersonCenterActivity;
import com.talvavan.appqingmingjieming.ui.activity.QimingCollectionActivity;
import com.talvavan.appqingmingjieming.ui.activity.analysis.DalviNoAnalysisActivity;
import com.talvavan.appqingmingjieming.web.NameWebBrowserActivity;
import com.velviria.name.core.bean.UserInfo;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.LoginDataParser;

import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import oms.mmc.app.eightcharacters.activity.OrderRecordActivity;
import oms.mmc.web.MMCJsCallJava;
import server.ServerRule;

/** The "me" page and the screens its rows open, each opened the way the page opens it. */
@RunWith(RobolectricTestRunner.class)
public class MePageTest {

    /**
     * Held as a JUnit rule, so its setup and teardown wrap every test; the help and web-page tests
     * build or check URLs from its getUrl().
     */
    @Rule
    public final ServerRule server = new ServerRule();
    private Context context;

    @Before
    public void setUp() {
        // Fetched again in every test, so string lookups and the collection provider use the
        // Robolectric application of that test.
        context = ApplicationProvider.getApplicationContext();
    }

    /** Taps the row on the me page and returns the screen it starts. */
    private Intent tapRow(int rowId) throws Exception {
        // A one-element array lets the lambda passed to onActivity hand the started intent back
        // out, because a captured local must be effectively final.
        Intent[] started = new Intent[1];
        // Closing the scenario destroys the me page once the click has been recorded, so every
        // tapRow call starts from a fresh screen.
        try (ActivityScenario<PersonCenterActivity> scenario = ActivityScenario.launch(PersonCenterActivity.class)) {
            scenario.onActivity(activity -> {
                activity.findViewById(rowId).performClick();
                // The shadow records startActivity calls instead of launching them;
                // getNextStartedActivity pops the earliest one, or gives null if the click started
                // nothing.
                started[0] = shadowOf(activity).getNextStartedActivity();
            });
        }
        // Checked after the scenario has closed, so a row that starts nothing fails here with this
        // message rather than with a NullPointerException later.
        assertNotNull("row opened nothing", started[0]);
        return started[0];
    }

    /** The texts the started screen shows once it has loaded. */
    private String screenTexts(Intent intent) throws Exception {
        // The builder is final but mutable, so the lambda can fill it for the same reason tapRow
        // uses an array.
        StringBuilder texts = new StringBuilder();
        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(intent)) {
            scenario.onActivity(activity -> {
                try {
                    View root = activity.getWindow().getDecorView();
                    // The supplier always returns false, so this is a plain wait of up to 800 ms
                    // for the screen to load; the boolean result is ignored.
                    Screens.waitFor(() -> false, 800);
                    texts.append(Screens.texts(root));
                } catch (InterruptedException e) {
                    // The lambda given to onActivity cannot throw checked exceptions, so the
                    // interrupt is rethrown unchecked.
                    throw new RuntimeException(e);
                }
            });
        }
        return texts.toString();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        // Both order rows open NameOrderAIActivity (only the first checks the class) and differ
        // only by the type extra: qiming versus nameAnalysis.
        Intent orders = tapRow(R.id.PersonCenter_itemOrderQiMing);
        assertEquals(NameOrderAIActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("qiming", orders.getStringExtra("type"));
        assertEquals("nameAnalysis", tapRow(R.id.PersonCenter_itemOrderNameAnalysis).getStringExtra("type"));

        Intent bazi = tapRow(R.id.PersonCenter_itemOrderBaZi);
        assertEquals(OrderRecordActivity.class.getName(), bazi.getComponent().getClassName());
        // The order-record screen is launched only to check that its views contain the text 起名解名.
        assertTrue(screenTexts(bazi).contains("起名解名"));

        Intent privacy = tapRow(R.id.PersonCenter_itemPrivacy);
        assertEquals(NamePricy2Activity.class.getName(), privacy.getComponent().getClassName());
        // The privacy and collection screens are checked against the app's own string resources,
        // so editing those strings does not break the test.
        assertTrue(screenTexts(privacy).contains(context.getString(R.string.name_pricy_content1)));

        Intent collect = tapRow(R.id.PersonCenter_itemCollect);
        assertEquals(QimingCollectionActivity.class.getName(), collect.getComponent().getClassName());
        // No collection is seeded in this test, so the collection screen shows its empty-state
        // text.
        assertTrue(screenTexts(collect).contains(context.getString(R.string.name_collect_empty)));

        Intent help = tapRow(R.id.PersonCenter_itemHelp);
        assertEquals(NameWebBrowserActivity.class.getName(), help.getComponent().getClassName());
        // The intent carries the fixed help address with a real_name query parameter, yet the URL
        // asserted below starts with the test server's address, so the browser is expected to send
        // that host to the ServerRule.
        assertTrue(help.getStringExtra("urlKey").startsWith("https://service.example/appkefu/index?real_name="));
        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(help)) {
            scenario.onActivity(activity -> {
                WebView web = activity.findViewById(R.id.web_browser_webview);
                String loaded = shadowOf(web).getLastLoadedUrl();
                // The loaded URL must keep the /appkefu/index path and end with the channel=10086
                // parameter, which comes after the other query parameters.
                assertTrue(loaded, loaded.startsWith(server.getUrl() + "/appkefu/index") && loaded.endsWith("&channel=10086"));
                assertNotNull(Screens.findText(activity.getWindow().getDecorView(), "起名解名客服"));
            });
        }
        // The PersonCenter_itemOrderCeSuan row is checked only for its urlKey extra; its page is
        // not launched.
        assertEquals("https://support.example/", tapRow(R.id.PersonCenter_itemOrderCeSuan).getStringExtra("urlKey"));
    }

    @Test
    public void collectedNameIsListedRemovedAndOpensItsChart() throws Exception {
        // The collected name is written straight into ZalreLinProvider before the screen opens, so
        // the list has exactly one row to show.
        UserInfo name = new UserInfo();
        name.name.familyName = "王".toCharArray();
        name.name.givenName = "子涵".toCharArray();
        name.sex = 1;
        name.birthDay.dateTime = 631152000000L;
        new ZalreLinProvider(context).addCollect(name);

        try (ActivityScenario<QimingCollectionActivity> scenario = ActivityScenario.launch(QimingCollectionActivity.class)) {
            scenario.onActivity(activity -> {
                try {
                    ListView list = activity.findViewById(R.id.lsv_history);
                    // Waits for the row view itself to be laid out, because getChildAt(0) below
                    // needs an attached child and not just adapter data.
                    Screens.waitFor(() -> list.getChildCount() == 1, 2000);
                    assertEquals(1, list.getAdapter().getCount());

                    // performItemClick at position 0 with id 0 fires the list's item listener,
                    // which must start the chart screen with fromSource set to analysis.
                    list.performItemClick(list.getChildAt(0), 0, 0);
                    Intent chart = shadowOf(activity).getNextStartedActivity();
                    assertEquals(DalviNoAnalysisActivity.class.getName(), chart.getComponent().getClassName());
                    assertEquals("analysis", chart.getStringExtra("fromSource"));

                    // The collect icon inside the row removes the entry; the empty view appearing
                    // and the provider returning no collects show that both the screen and the
                    // storage were updated.
                    list.getChildAt(0).findViewById(R.id.ItemNameList_ivCollect).performClick();
                    assertTrue(Screens.waitFor(() -> activity.findViewById(R.id.empty_tv).isShown(), 2000));
                    assertTrue(new ZalreLinProvider(context).getAllCollects().isEmpty());
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }

    @Test
    public void weixinPageCopiesTheId() {
        // The button must copy the fixed id demo_account_001 to the clipboard and confirm with a
        // toast, whose text ShadowToast records.
        try (ActivityScenario<NameWeixinActivity> scenario = ActivityScenario.launch(NameWeixinActivity.class)) {
            scenario.onActivity(activity -> {
                activity.findViewById(R.id.name_weixin_btn).performClick();
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                assertEquals("demo_account_001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
                assertEquals("已复制微信号", ShadowToast.getTextOfLatestToast());
            });
        }
    }

    /** A page asks for login through its bridge; the login broadcast then reloads it. */
    @Test
    public void webPageAsksLoginAndReloadsAfterIt() {
        // The browser is opened directly at a server page rather than through a row, so the URL
        // and title extras are set by hand.
        Intent page = new Intent(context, NameWebBrowserActivity.class);
        page.putExtra("urlKey", server.getUrl() + "/web/order");
        page.putExtra("titleKey", "订单查询");
        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(page)) {
            scenario.onActivity(activity -> {
                WebView web = activity.findViewById(R.id.web_browser_webview);
                ((MMCJsCallJava) shadowOf(web).getJavascriptInterface("lingjiWebApp")).MMCLogin("{}");
                // Calling the bridge's MMCLogin with an empty JSON object, as a page would, must
                // start an activity from the login library's package.
                Intent login = shadowOf(activity).getNextStartedActivity();
                assertTrue(login.getComponent().getClassName().startsWith("com.velviria.talvavan.login"));

                // A token with only access_token and user_id is parsed and saved before the
                // broadcast, so the login state already exists when the page reacts to it.
                String token = "{\"access_token\":\"t1\",\"user_id\":\"u1\"}";
                LoginMsgHandler.getInstance().saveLogin(activity, token, LoginDataParser.parseTokenModel(token));
                Intent loggedIn = new Intent("mmc.talvavan.login.action");
                // The extras mark the login as made for this app's package, with login type 1.
                loggedIn.putExtra("talvavan_login_pkg", activity.getPackageName());
                loggedIn.putExtra("talvavan_login_type", 1);
                activity.sendBroadcast(loggedIn);
                // Idling the main looper delivers the broadcast; its handling must reload the
                // WebView exactly once without finishing the activity.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                assertEquals(1, shadowOf(web).getReloadInvocations());
                assertFalse(activity.isFinishing());
            });
        }
    }
}
