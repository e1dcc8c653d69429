/*
 * Answers the login module's navigation and feature questions. Most calls start
 * LoginDisplayActivity with a fragment class, some with a Bundle of arguments or for a result; the
 * rest open app pages or web pages. Which third-party logins are offered follows isGm.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvavan.appqingmingjieming.ui.activity.HomeActivity;
import com.talvavan.appqingmingjieming.ui.activity.NameOrderAIActivity;
import com.talvavan.appqingmingjieming.ui.activity.NamePricy2Activity;
import com.talvavan.appqingmingjieming.ui.activity.NamePricyActivity;
import com.talvavan.appqingmingjieming.web.NameWebBrowserActivity;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.utils.EventTracker;
import com.talvavan.lib.base.utils.KefuUrlBuilder;
import com.velviria.talvavan.login.core.ILoginMsgClick;
import com.velviria.talvavan.login.helper.IThirdLoginListener;
import com.velviria.talvavan.login.ui.LoginDisplayActivity;

import app.login.ui.BindPhoneFragment2;
import app.login.ui.ForgetEmailFragment;
import app.login.ui.ForgetPasswordFragment;
import app.login.ui.LoginFragment;
import app.login.ui.ModifyPasswordFragment;
import app.login.ui.ProfileFragment;
import app.login.ui.RegisterFragment;

/** The app's answers to the login pages: each page opens in LoginDisplayActivity. */
public class AppLoginMsgClick implements ILoginMsgClick {

    /**
     * Created with this object and returned by every getThirdLoginHelper call, so all callers
     * share one instance.
     */
    private final IThirdLoginListener thirdLogin = new ThirdLoginStandIn();

    @Override
    public void goLogin(Context context) {
        LoginDisplayActivity.start(context, LoginFragment.class);
    }

    @Override
    public void goOldLogin(Context context) {
        // The old login path opens the same LoginFragment as goLogin.
        LoginDisplayActivity.start(context, LoginFragment.class);
    }

    @Override
    public void goRegist(Context context) {
        LoginDisplayActivity.start(context, RegisterFragment.class);
    }

    @Override
    public void goForgot(Context context) {
        LoginDisplayActivity.start(context, ForgetPasswordFragment.class);
    }

    @Override
    public void goEmailForgot(Context context) {
        LoginDisplayActivity.start(context, ForgetEmailFragment.class);
    }

    @Override
    public void goProfile(Context context, boolean edit) {
        Bundle args = new Bundle();
        // edit is stored under ext_data, the same key goPhoneModified uses for binding.
        args.putBoolean("ext_data", edit);
        LoginDisplayActivity.startWithBundle(context, ProfileFragment.class, args);
    }

    @Override
    public void goModified(Context context) {
        LoginDisplayActivity.start(context, ModifyPasswordFragment.class);
    }

    @Override
    public void goPhoneModified(Activity activity, boolean binding, int requestCode) {
        Bundle args = new Bundle();
        args.putBoolean("ext_data", binding);
        // Started for a result, so the calling activity gets requestCode back in onActivityResult.
        LoginDisplayActivity.startForResult(activity, BindPhoneFragment2.class, args, requestCode);
    }

    @Override
    public void goUserOrder(Context context) {
        // Always opens the order list for the qiming module, whatever page the call came from.
        NameOrderAIActivity.launch(context, "qiming");
    }

    @Override
    public void goKeFu(Context context) {
        NameWebBrowserActivity.launch(context, KefuUrlBuilder.buildKefuUrl(context), "起名解名客服");
    }

    @Override
    public void goToWeb(Context context, String url) {
        NameWebBrowserActivity.launch(context, url, "");
    }

    @Override
    public void goToPrivacyActivity(Context context, int type) {
        // Type 1 opens NamePricyActivity. Any other value, including 0 and negatives, opens
        // NamePricy2Activity.
        context.startActivity(new Intent(context, type == 1 ? NamePricyActivity.class : NamePricy2Activity.class));
    }

    @Override
    public void goAppMain(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // If a HomeActivity is already in the task, the activities above it are closed and that
        // instance receives the intent in onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void clickSkip(Context context) {
        // Skipping only records an event; it opens no page.
        EventTracker.trackEvent("plug_login_skip");
    }

    @Override
    public boolean isGm() {
        // Read on every call, so a change to BaseApplication.isGm shows up in the enable answers
        // right away.
        return BaseApplication.isGm;
    }

    @Override
    public boolean enableWXLogin(Context context) {
        // The WX, QQ and Weibo switches are true exactly when isGm is false. The Facebook and
        // Google switches are true exactly when it is true, so the two groups are never offered
        // together.
        return !isGm();
    }

    @Override
    public boolean enableQQLogin(Context context) {
        return !isGm();
    }

    @Override
    public boolean enableWeiboLogin(Context context) {
        return !isGm();
    }

    @Override
    public boolean enableFacebookLogin(Context context) {
        return isGm();
    }

    @Override
    public boolean enableGoogleLogin(Context context) {
        return isGm();
    }

    @Override
    public IThirdLoginListener getThirdLoginHelper() {
        return thirdLogin;
    }
}
