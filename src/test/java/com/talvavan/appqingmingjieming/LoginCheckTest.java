package com.talvavan.appqingmingjieming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.talvavan.appqingmingjieming.ui.activity.HomeActivity;
import com.talvavan.appqingmingjieming.ui.activity.PersonCenterActivity;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.LoginDataParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import server.ServerRule;

/** The start-up login check, and the rows of the me page that need an account: restore orders, BaZi orders. */
@RunWith(RobolectricTestRunner.class)
public class LoginCheckTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** A token the server no longer knows: the start logs the user out and offers to log in again. */
    @Test
    public void expiredLoginAtStartLogsOutAndAsksToLogIn() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The access token here is one the server does not know, so the start-up check rejects it.
        String token = "{\"access_token\":\"gone\",\"user_id\":\"u9\"}";
        LoginMsgHandler.getInstance().saveLogin(context, token, LoginDataParser.parseTokenModel(token));
        String user = "{\"user_id\":\"u9\",\"nickname\":\"小明\"}";
        LoginMsgHandler.getInstance().saveUserInfo(context, user, LoginDataParser.parseUserInfo(user));
        try (ActivityScenario<HomeActivity> scenario = ActivityScenario.launch(HomeActivity.class)) {
            // The login is not cleared at once, so the test waits up to 5 seconds for it.
            assertTrue(Screens.waitFor(() -> !LoginMsgHandler.getInstance().isLogin(), 5000));
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip instanceof AlertDialog && tip.isShowing());
            scenario.onActivity(activity -> {
                ((AlertDialog) tip).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                // Idling the main looper lets the click's work run so the login screen's intent is
                // recorded.
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Intent login = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
                // Only the login module's package is checked, not a particular screen in it.
                assertTrue(login.getComponent().getClassName().startsWith("com.velviria.talvavan.login"));
            });
        }
    }

    /** Registers an account on the login stand-in and keeps its login in the app. */
    private String logIn() throws Exception {
        String form = "application/x-www-form-urlencoded";
        // A nanoTime suffix gives each call a new address, so registering never meets an account
        // made by an earlier call.
        String email = "me" + System.nanoTime() + "@example.com";
        String code = new JSONObject(server.post("/auth/code/email", "email=" + email, form, null, null)).getJSONObject("data").getString("code");
        server.post("/auth/register", "account=" + email + "&type=email&password=secret1&code=" + code, form, null, null);
        // The password login returns its token encoded in data, and decodeToken gives the JSON
        // that saveLogin stores.
        String data = new JSONObject(server.post("/auth/login/password", "account=" + email + "&password=secret1", form, null, null)).getString("data");
        String tokenJson = LoginDataParser.decodeToken(data);
        Context context = ApplicationProvider.getApplicationContext();
        LoginMsgHandler.getInstance().saveLogin(context, tokenJson, LoginDataParser.parseTokenModel(tokenJson));
        // The user info is tied to the user id from the token just saved.
        String user = "{\"user_id\":\"" + LoginMsgHandler.getInstance().getTokenModel().getUserId() + "\",\"nickname\":\"小明\"}";
        LoginMsgHandler.getInstance().saveUserInfo(context, user, LoginDataParser.parseUserInfo(user));
        // Calls that add contacts send the returned token in the X-ACCESS-TOKEN header.
        return LoginMsgHandler.getInstance().getToken();
    }

    /** The row ends with its message logged out, with no contacts and with contacts; a second tap restores again. */
    @Test
    public void restoreOrdersEndsAndRestoresAgain() throws Exception {
        // Runs first while logged out, then logged in with no contacts, then after a contact is
        // added on the server.
        restoreOrdersTwice();
        String token = logIn();
        restoreOrdersTwice();
        server.post("/bazi/v1/contacts", "{\"name\":\"王小明\",\"gender\":1,\"birthday\":\"1990-05-20 08:00\"}",
                "application/json", "X-ACCESS-TOKEN", token);
        restoreOrdersTwice();
    }

    /** Taps restore orders twice over: a tap while it runs is refused, and each run ends with its message. */
    private void restoreOrdersTwice() {
        try (ActivityScenario<PersonCenterActivity> scenario = ActivityScenario.launch(PersonCenterActivity.class)) {
            scenario.onActivity(activity -> {
                try {
                    // Each round taps twice in a row. The first tap shows the start message, and
                    // the second, made while the first run is still going, shows the fetching
                    // message instead of starting another. The success message must then appear
                    // within 5 seconds, and the second round shows that a finished run can start
                    // again.
                    for (int i = 0; i < 2; i++) {
                        activity.findViewById(R.id.PersonCenter_itemOrderRecover).performClick();
                        assertEquals(activity.getString(R.string.eightcharacters_order_recover_start), ShadowToast.getTextOfLatestToast());
                        activity.findViewById(R.id.PersonCenter_itemOrderRecover).performClick();
                        assertEquals(activity.getString(R.string.eightcharacters_order_recover_fetching), ShadowToast.getTextOfLatestToast());
                        String done = activity.getString(R.string.eightcharacters_order_recover_successed);
                        assertTrue(Screens.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()), 5000));
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }

    /** The BaZi orders row lists the orders bought for the account's contacts: none at first, then one. */
    @Test
    public void baziOrdersAreListedFromTheServer() throws Exception {
        String token = logIn();
        // The intent started by the row is kept in a one-slot array so it can be launched after
        // the me page's scenario is closed.
        Intent[] empty = new Intent[1];
        try (ActivityScenario<PersonCenterActivity> scenario = ActivityScenario.launch(PersonCenterActivity.class)) {
            scenario.onActivity(activity -> {
                activity.findViewById(R.id.PersonCenter_itemOrderBaZi).performClick();
                empty[0] = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            });
        }
        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(empty[0])) {
            scenario.onActivity(activity -> {
                try {
                    // A new account has bought nothing yet.
                    assertTrue(Screens.waitFor(() -> Screens.texts(activity.getWindow().getDecorView()).contains("暂无记录"), 5000));
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            });
        }

        // This contact carries one bazi_year service with an order number, so the orders page
        // should now list it by the contact's name.
        server.post("/bazi/v1/contacts", "{\"name\":\"王小明\",\"gender\":1,\"birthday\":\"1990-05-20 08:00\","
                        + "\"services\":[{\"service\":\"bazi_year\",\"order_sn\":\"O-1\"}]}",
                "application/json", "X-ACCESS-TOKEN", token);
        Intent[] orders = new Intent[1];
        try (ActivityScenario<PersonCenterActivity> scenario = ActivityScenario.launch(PersonCenterActivity.class)) {
            scenario.onActivity(activity -> {
                activity.findViewById(R.id.PersonCenter_itemOrderBaZi).performClick();
                orders[0] = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            });
        }
        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(orders[0])) {
            scenario.onActivity(activity -> {
                try {
                    // Joining the texts into one string lets the name match inside a longer label.
                    assertTrue(Screens.waitFor(() -> Screens.texts(activity.getWindow().getDecorView()).toString().contains("王小明"), 5000));
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }
}
