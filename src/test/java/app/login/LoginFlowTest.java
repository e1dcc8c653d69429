/*
 * Robolectric tests that drive the login pages through the app against one ServerRule server. They
 * register by email from the Me page, log in by password, check the profile, nickname, avatar and
 * logout, and bind an email. They also check password field filtering and phone validation. Each
 * navigation clears Robolectric's record of started activities, clicks, and launches the next
 * recorded intent with nextPage. Verification codes and profile changes come straight from the
 * server through post, so no mailbox is needed. Login state is read from the LoginMsgHandler
 * singleton with waitFor, since the replies arrive asynchronously.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.talvavan.appqingmingjieming.Screens.findText;
import static com.talvavan.appqingmingjieming.Screens.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.talvavan.appqingmingjieming.NamingListTest;
import com.talvavan.appqingmingjieming.repository.singleton.QiMingRecordManager;
import com.talvavan.appqingmingjieming.ui.activity.ChargeNameListActivity;
import com.talvavan.appqingmingjieming.ui.activity.PersonCenterActivity;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.ui.LoginDisplayActivity;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;

import app.login.ui.BindEmailFragment;
import app.login.ui.ProfileFragment;
import app.login.validate.LoginValidator;
import server.ServerRule;

/** The account pages as the "Me" page opens them: register, log in, profile and log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * ClassRule: one server serves every test in the class, so accounts from earlier tests stay on
     * it.
     */
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /** The Google Play build signs up by email. */
    private static String newEmail() {
        return "u" + new Random().nextInt(100000000) + "@example.com";
    }

    /** Posts a form to the login server, as the given token when there is one; the answer's data. */
    private static JSONObject post(String path, String form, String token) throws Exception {
        // The token goes in an access_token header, and codeFor passes null for a call made with
        // no account. Only the reply's data object is returned; getJSONObject throws if it is
        // missing.
        return new JSONObject(server.post(path, form, "application/x-www-form-urlencoded", "access_token", token)).getJSONObject("data");
    }

    /** A code as the server hands it out in its reply, for the email. */
    private static String codeFor(String email) throws Exception {
        return post("/auth/code/email", "email=" + email, null).getString("code");
    }

    /** The page the last navigation of the app opened, started from its intent. */
    private static ActivityScenario<Activity> nextPage() {
        Application app = ApplicationProvider.getApplicationContext();
        // getNextStartedActivity returns the next recorded intent and removes it; Robolectric does
        // not open that page by itself, so it is launched here.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return ActivityScenario.launch(intent);
    }

    /**
     * setText rather than key events, so the field's input filters still run;
     * pastedPasswordKeepsItsFirst18Letters relies on this.
     */
    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Registers from the "Me" page; the new account is then asked to log in. */
    private static void register(String email, String password) throws Exception {
        // The "Me" page opens the login page for a user who is not logged in.
        try (ActivityScenario<PersonCenterActivity> me = ActivityScenario.launch(PersonCenterActivity.class)) {
            // Cleared first so nextPage picks up the page this click opens and not one left by an
            // earlier step.
            shadowOf(ApplicationProvider.<Application>getApplicationContext()).clearNextStartedActivities();
            me.onActivity(page -> page.findViewById(R.id.PersonCenter_userInfoLayout).performClick());
        }
        try (ActivityScenario<Activity> login = nextPage()) {
            // The login page's title button "注册" opens the register page.
            login.onActivity(page -> findText(page.getWindow().getDecorView(), page.getString(R.string.talvavan_login_login_regist_text)).performClick());
        }
        // The code is requested before the register page opens and then typed in, as a user would
        // from the email.
        String code = codeFor(email);
        // A one-slot array lets the onActivity lambda hand out the page, so isFinishing can be
        // polled after the lambda returns.
        Activity[] shown = new Activity[1];
        try (ActivityScenario<Activity> registerPage = nextPage()) {
            registerPage.onActivity(page -> {
                shown[0] = page;
                type(page, R.id.talvavan_login_phone_number_et, email);
                type(page, R.id.talvavan_login_virfy_number_et, code);
                type(page, R.id.talvavan_login_password_et, password);
                // The accept box is ticked before confirm is pressed.
                page.findViewById(R.id.talvavan_login_accept_ck).performClick();
                page.findViewById(R.id.talvavan_login_confirm_btn).performClick();
            });
            // A registered email account is sent to log in: the register page closes.
            assertTrue(waitFor(() -> shown[0].isFinishing()));
        }
        // Checked once the register page is closed; the latest toast must be the
        // registered-success hint.
        assertEquals(app().getString(R.string.talvavan_login_hint_regist_succ), ShadowToast.getTextOfLatestToast());
    }

    private static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * The returned scenario is still open, and the caller both closes it and waits for the login
     * reply.
     */
    private static ActivityScenario<Activity> passwordLogin(String account, String password) {
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).clearNextStartedActivities();
        // Opens the login page through LoginMsgHandler's click handler rather than from the Me
        // page.
        LoginMsgHandler.getInstance().getMsgClick().goLogin(ApplicationProvider.getApplicationContext());
        ActivityScenario<Activity> login = nextPage();
        login.onActivity(page -> {
            page.findViewById(R.id.talvavan_login_tab_password).performClick();
            type(page, R.id.talvavan_login_phone_number_et, account);
            type(page, R.id.talvavan_login_password_et, password);
            page.findViewById(R.id.talvavan_quick_checkbox).performClick();
            page.findViewById(R.id.talvavan_login_confirm_btn).performClick();
        });
        return login;
    }

    /** Logs the account in through the login page and waits for its user. */
    private static void logIn(String account, String password) throws Exception {
        try (ActivityScenario<Activity> login = passwordLogin(account, password)) {
            assertTrue(waitFor(() -> LoginMsgHandler.getInstance().getUserInFo() != null));
        }
    }

    @Test
    public void registerThenLogIn() throws Exception {
        String email = newEmail();
        register(email, "abc123");
        // Registration alone leaves the app logged out.
        assertFalse(LoginMsgHandler.getInstance().isLogin());

        try (ActivityScenario<Activity> login = passwordLogin(email, "abc123")) {
            assertTrue(waitFor(() -> LoginMsgHandler.getInstance().getUserInFo() != null));
            assertEquals(email, LoginMsgHandler.getInstance().getUserInFo().getEmail());
            // A login broadcast with talvavan_login_type 1 must have been sent;
            // logoutClearsTheAccount looks for type 2.
            assertTrue(shadowOf(ApplicationProvider.<Application>getApplicationContext()).getBroadcastIntents()
                    .stream().anyMatch(i -> "mmc.talvavan.login.action".equals(i.getAction())
                            && i.getIntExtra("talvavan_login_type", 0) == 1));
        }
    }

    /** A case paid while logged out stays paid after login: the bind gives the device's records to the account. */
    @Test
    public void loginKeepsTheDevicesPaidCase() throws Exception {
        String email = newEmail();
        register(email, "abc123");
        UserCaseBean lin = UserCaseBean.getInstance("林", 1, "19900601100000", "1", false);
        // Intent for this case's paid name list, launched only after login.
        Intent list = NamingListTest.listIntent(ChargeNameListActivity.class, "daji", lin);
        // The launcher page keeps the app running while NamingListTest pays for the case with no
        // account.
        try (ActivityScenario<Activity> home = ActivityScenario.launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()))) {
            NamingListTest.buyAndPay(lin, "daji", "大吉名", "100860001");
            // Right after paying while logged out, the paid service does not yet match the case.
            assertFalse(QiMingRecordManager.getInstance().hasMatchingService(lin, "daji"));
            logIn(email, "abc123");
            // Binding and the refresh of records take longer, so this wait gets a larger limit.
            assertTrue(waitFor(() -> QiMingRecordManager.getInstance().hasMatchingService(lin, "daji"), 15000));
        }
        try (ActivityScenario<Activity> charge = ActivityScenario.launch(list)) {
            // A hidden charge layout shows that the list asks for no further payment.
            charge.onActivity(page -> assertEquals(View.GONE, page.findViewById(com.talvavan.appqingmingjieming.R.id.NameList_clChargeLayout).getVisibility()));
        }
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String email = newEmail();
        register(email, "abc123");

        try (ActivityScenario<Activity> login = passwordLogin(email, "abc999")) {
            // The toast text means wrong password, and the app stays logged out.
            assertTrue(waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(LoginMsgHandler.getInstance().isLogin());
        }
    }

    @Test
    public void mePageShowsTheUserAfterLogin() throws Exception {
        String email = newEmail();
        register(email, "abc123");
        logIn(email, "abc123");
        // The nickname set on the account elsewhere comes with the next fetch of the profile.
        post("/auth/user/info", "nickname=" + java.net.URLEncoder.encode("小明", "UTF-8"), LoginMsgHandler.getInstance().getToken());
        // Dropping the local login data makes the second login fetch the profile anew.
        LoginMsgHandler.getInstance().clearLoginData(app());
        logIn(email, "abc123");
        try (ActivityScenario<PersonCenterActivity> me = ActivityScenario.launch(PersonCenterActivity.class)) {
            me.onActivity(page -> assertEquals("小明",
                    ((TextView) page.findViewById(R.id.PersonCenter_tvTipOrName)).getText().toString()));
        }
    }

    @Test
    public void logoutClearsTheAccount() throws Exception {
        String email = newEmail();
        register(email, "abc123");
        logIn(email, "abc123");
        shadowOf(app()).clearNextStartedActivities();
        // Opens the profile page, with false passed through as the second argument.
        LoginMsgHandler.getInstance().getMsgClick().goProfile(ApplicationProvider.getApplicationContext(), false);
        try (ActivityScenario<Activity> profile = nextPage()) {
            // A new avatar first: the page stays a profile whose button logs out.
            java.io.File avatar = java.io.File.createTempFile("avatar", ".png");
            // The first fragment of the page is taken to be the ProfileFragment.
            profile.onActivity(page -> ((ProfileFragment) ((LoginDisplayActivity) page).getSupportFragmentManager().getFragments().get(0))
                    .onReceivedChangedImg(avatar.getPath()));
            // Waits until the account's avatar is non-empty, meaning the change was accepted.
            assertTrue(waitFor(() -> !LoginMsgHandler.getInstance().getUserInFo().getAvatar().isEmpty()));
            profile.onActivity(page -> page.findViewById(R.id.talvavan_profile_quit_btn).performClick());
            // Logging out clears both the login flag and the user info.
            assertFalse(LoginMsgHandler.getInstance().isLogin());
            assertEquals(null, LoginMsgHandler.getInstance().getUserInFo());
            assertTrue(shadowOf(ApplicationProvider.<Application>getApplicationContext()).getBroadcastIntents()
                    .stream().anyMatch(i -> i.getIntExtra("talvavan_login_type", 0) == 2));
        }
    }

    @Test
    public void bindEmailSetsTheAccountsEmail() throws Exception {
        String first = newEmail();
        register(first, "abc123");
        logIn(first, "abc123");
        String email = newEmail();
        String code = codeFor(email);
        shadowOf(app()).clearNextStartedActivities();
        // Starts the login activity hosting BindEmailFragment from the application context.
        LoginDisplayActivity.start(app(), BindEmailFragment.class);
        try (ActivityScenario<Activity> bind = nextPage()) {
            bind.onActivity(page -> {
                type(page, R.id.talvavan_login_phone_number_et, email);
                type(page, R.id.talvavan_login_virfy_number_et, code);
                page.findViewById(R.id.talvavan_login_confirm_btn).performClick();
            });
            assertTrue(waitFor(() -> "邮箱绑定成功".equals(ShadowToast.getTextOfLatestToast())));
            // Leaving the page before it closes itself a second later is fine.
            bind.close();
            // Closing early and then idling the main looper for two seconds lets the page's
            // delayed close run after the page is gone, which must not break the test.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // The server, not the app, confirms the new email on the account.
        assertEquals(email, post("/auth/user/info", "", LoginMsgHandler.getInstance().getToken()).getString("email"));
    }

    /** Pasting a long password with symbols into the forgot or change password fields keeps its first 18 letters. */
    @Test
    public void pastedPasswordKeepsItsFirst18Letters() {
        // Twenty letters, so a cut at 18 is visible.
        String letters = "abcdefghijklmnopqrst";
        for (boolean forgot : new boolean[] {true, false}) {
            shadowOf(app()).clearNextStartedActivities();
            if (forgot) {
                LoginMsgHandler.getInstance().getMsgClick().goForgot(app());
            } else {
                LoginMsgHandler.getInstance().getMsgClick().goModified(app());
            }
            // The forgot page's password fields sit in layouts 1 and 2, the change page's in 2 and
            // 3.
            int[] layouts = forgot ? new int[] {R.id.talvavan_login_password_layout1, R.id.talvavan_login_password_layout2}
                    : new int[] {R.id.talvavan_login_password_layout2, R.id.talvavan_login_password_layout3};
            try (ActivityScenario<Activity> page = nextPage()) {
                page.onActivity(p -> {
                    for (int layout : layouts) {
                        EditText field = p.findViewById(layout).findViewById(R.id.talvavan_login_password_et);
                        // The filter drops the leading symbol and cuts at 18: "!" plus the 20
                        // letters becomes "abcdefghijklmnopqr".
                        field.setText("!" + letters);
                        assertEquals(letters.substring(0, 18), field.getText().toString());
                        // Under the limit nothing is cut: "!!!" plus 17 letters keeps all 17.
                        field.setText("!!!" + letters.substring(0, 17));
                        assertEquals(letters.substring(0, 17), field.getText().toString());
                    }
                });
            }
        }
    }

    @Test
    public void phoneRules() {
        Application app = ApplicationProvider.getApplicationContext();
        // Empty input fails with the enter-phone hint as the toast.
        assertFalse(LoginValidator.checkPhoneFormat(app, true, ""));
        assertEquals(app.getString(R.string.talvavan_login_hint_phone), ShadowToast.getTextOfLatestToast());
        // An 11-digit mainland number starting with 2 fails with the hint_phone_3 toast.
        assertFalse(LoginValidator.checkPhoneFormat(app, true, "23800138000"));
        assertEquals(app.getString(R.string.talvavan_login_hint_phone_3), ShadowToast.getTextOfLatestToast());
        // Outside the mainland a bare "00" (the area prefix alone) counts as empty.
        assertFalse(LoginValidator.checkPhoneFormat(app, false, "00"));
        assertEquals(app.getString(R.string.talvavan_login_hint_phone), ShadowToast.getTextOfLatestToast());
        // Well-formed numbers pass both with the mainland flag and without it.
        assertTrue(LoginValidator.checkPhoneFormat(app, true, "13800138000"));
        assertTrue(LoginValidator.checkPhoneFormat(app, false, "0085291234567"));
    }
}
