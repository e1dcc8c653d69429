/*
 * Navigation and feature-switch contract that the login pages call into. The go methods start
 * pages, the enable methods decide which third-party logins are offered, and getThirdLoginHelper
 * supplies the IThirdLoginListener those logins use. LoginMsgHandler only keeps the implementation
 * and returns it from getMsgClick, which gives null before init.
 */
package com.velviria.talvavan.login.core;

import android.app.Activity;
import android.content.Context;

import com.velviria.talvavan.login.helper.IThirdLoginListener;

/**
 * What the app does when the login pages ask to go somewhere. The app hands its implementation to
 * LoginMsgHandler at start.
 */
public interface ILoginMsgClick {

    void goLogin(Context context);

    void goOldLogin(Context context);

    void goRegist(Context context);

    void goForgot(Context context);

    void goEmailForgot(Context context);

    /** edit: the profile opens to be filled in, and leaving it checks the required fields. */
    void goProfile(Context context, boolean edit);

    void goModified(Context context);

    /** Opens the phone page for a result (the phone under "ext_data"); binding: no phone bound yet. */
    void goPhoneModified(Activity activity, boolean binding, int requestCode);

    void goUserOrder(Context context);

    void goKeFu(Context context);

    void goToWeb(Context context, String url);

    /** type 1: user agreement, 2: privacy policy. */
    void goToPrivacyActivity(Context context, int type);

    void goAppMain(Context context);

    void clickSkip(Context context);

    boolean isGm();

    boolean enableWXLogin(Context context);

    boolean enableQQLogin(Context context);

    boolean enableWeiboLogin(Context context);

    boolean enableFacebookLogin(Context context);

    boolean enableGoogleLogin(Context context);

    IThirdLoginListener getThirdLoginHelper();
}
