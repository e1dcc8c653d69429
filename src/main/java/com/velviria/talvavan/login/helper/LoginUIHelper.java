/*
 * Wraps LoginApi account calls with input checks, one shared waiting dialog and the UI steps that
 * follow each reply: toasts, broadcasts, screen changes and updates to the login state held by
 * LoginMsgHandler. Most methods validate input, call showWaitingDialog, send one request and, in
 * the reply, return at once if the context is gone before dismissing the dialog. Phone, username
 * and third-party logins pass their token to handleLoginToken, which stores it, loads the profile,
 * broadcasts the login and closes the UI in the way fromFragment selects. A refused code send with
 * error 304072 starts a picture-code round through PicVerifyCodeCallback and
 * PicVerifyImageCallback.
 */
package com.velviria.talvavan.login.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.base.ToastUtil;
import app.util.ErrorMessageParser;
import app.login.validate.LoginValidator;
import app.login.ui.BindPhoneFragment;
import app.login.ui.QuickLoginBaseFragment;
import app.login.ui.SendErrorFragment;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;
import com.talvavan.pay.http.PayApi;
import com.velviria.base.http.HttpListener;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.core.ILoginMsgClick;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.http.LoginApi;
import com.velviria.talvavan.login.http.LoginDataParser;
import com.velviria.talvavan.login.http.ThirdUserInFo;
import com.velviria.talvavan.login.http.TokenModel;
import com.velviria.talvavan.login.ui.LoginDisplayActivity;

import response.HttpResponse;

import util.LoginUtils;
import utils.LoginTracker;

import toast.ToastHelper;

import java.io.File;

import stats.StatisticsAgent;

import oms.mmc.tools.OnlineData;

import org.json.JSONException;
import org.json.JSONObject;

import http.HttpRequestFactory;

import callback.HttpCallback;

public class LoginUIHelper {

    /**
     * One dialog per helper, created by the first showWaitingDialog call that has a usable context
     * and reused by every later call, so overlapping requests share it and the first reply that
     * dismisses it hides it for all of them.
     */
    protected ProgressDialog progressDialog;

    /**
     * Decides how handleLoginToken closes the UI after a login: false finishes the hosting
     * activity, true dismisses the QuickLoginBaseFragment instances instead.
     */
    private boolean fromFragment;

    /**
     * With this constructor a completed login finishes the activity.
     */
    public LoginUIHelper() {
        this.fromFragment = false;
    }

    public LoginUIHelper(boolean fromFragment) {
        this.fromFragment = fromFragment;
    }

    /**
     * Called before the request is sent, so failed login attempts are tracked as well.
     */
    private void trackLogin(String way) {
        LoginTracker.track(way);
    }

    /**
     * 上报用户资料
     * @param context
     * @param afterLogin
     */
    public static void reportUserInfo(Context context, boolean afterLogin) {
        // Reports nothing unless a user is logged in and a profile is cached; the profile is read
        // from LoginMsgHandler, so the report reflects whatever is stored there at the time of the
        // call.
        LoginMsgHandler loginMsgHandler = LoginMsgHandler.getInstance();
        if (!loginMsgHandler.isLogin()) {
            return;
        }
        TalvavanUserInFo userInfo = loginMsgHandler.getUserInFo();
        if (userInfo == null) {
            return;
        }

        // The marital status id indexes the resource array directly, so id 1 gives the second
        // entry; ids 3 and above leave the label empty.
        String[] marriedArray = context.getResources().getStringArray(R.array.talvavan_login_marry_array);
        int marriedId = userInfo.getMarried();
        String married = "";
        if (marriedId < 3) {
            married = marriedArray[marriedId];
        }
        String[] workArray = context.getResources().getStringArray(R.array.talvavan_login_work_array);
        // Work status ids are treated as one-based with 0 as unset, so both 0 and 1 map to the
        // first entry and id 5 gives index 4; only indexes 0 to 7 are looked up, so ids above 8
        // leave the label empty.
        int workStatusId = 0;
        if (userInfo.getWorkStatus() == 0) {
            workStatusId = 0;
        } else {
            workStatusId = userInfo.getWorkStatus() - 1;
        }
        String workStatus = "";
        if (workStatusId <= 7 && workStatusId >= 0) {
            workStatus = workArray[workStatusId];
        }

        // The birthday is formatted with the user's stored timezone before it is reported.
        String birthday = LoginUtils.formatBirthday(userInfo.getBirthday(), userInfo.getTimezone());
        String gender;
        // Gender 1 is reported as male, 2 as unknown, and every other value, including 0, as
        // female.
        if (userInfo.getGender() == 2) {
            gender = "未知性别";
        } else {
            if (userInfo.getGender() == 1) {
                gender = "男";
            } else {
                gender = "女";
            }
        }
        // afterLogin only selects the tracking event; both events get the same derived labels, and
        // the user id is tracked in either case.
        if(afterLogin) {
            LoginTracker.trackUserInfoLogin(userInfo, birthday, gender, married, workStatus);
        } else {
            LoginTracker.trackUserInfo(userInfo, birthday, gender, married, workStatus);
        }
        LoginTracker.trackUserId(userInfo);
    }

    /**
     * 检查activity 是否已经销毁
     *
     * @param context
     * @return
     */
    public static boolean isContextInvalid(Context context) {
        // Null counts as invalid, and for an Activity a finishing or destroyed state counts too;
        // any other context, such as an application context, is treated as valid. Most replies in
        // this helper check this first so that no dialog or toast is touched on a closed screen.
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return true;
            }
            if (activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }


    protected void finishFragments(Context context) {
        if (context == null) {
            return;
        }
        // Only a FragmentActivity has a support fragment manager to search; other contexts are
        // left alone. Each QuickLoginBaseFragment the manager lists is dismissed and all other
        // fragments are kept.
        if (context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            for (Fragment fragment : fragmentActivity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof QuickLoginBaseFragment) {
                    QuickLoginBaseFragment baseFragment = (QuickLoginBaseFragment) fragment;
                    baseFragment.dismiss();
                }
            }
        }
    }

    protected void finishActivity(Context context) {
        if (context == null) {
            return;
        }
        // A context that is not an Activity cannot be finished, so it is ignored.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 发送广播并上报
     *
     * @param context
     */
    public static void notifyBoundAccount(Context context) {
        // Without a stored token there is no account to report, so nothing is broadcast or sent.
        String token = LoginMsgHandler.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // Same action and package extra as the login broadcast in handleLoginToken, differing only
        // in type 2 here against type 1 there.
        Intent intent = new Intent();
        intent.setAction("mmc.talvavan.login.action");
        intent.putExtra("talvavan_login_pkg", context.getPackageName());
        intent.putExtra("talvavan_login_type", 2);
        context.sendBroadcast(intent);

        // After the broadcast, a logout is tracked and the token is sent to the server through
        // reportBoundAccount.
        LoginTracker.trackLogout();
        LoginApi.reportBoundAccount(context, token);
    }

    /** Binds the email to the signed-in account with the code mailed to it (password). */
    public void loginWithPassword(final Context context, String email, String password, final HttpCallback callback) {
        final ToastUtil toast = ToastUtil.getInstance();
        // A failing check returns before the dialog is shown or any request is sent.
        if (!LoginValidator.checkEmailFormat(context, email)) {
            return;
        }
        if (!LoginValidator.checkPasswordOrCodeRequired(context, true, password)) {
            return;
        }
        showWaitingDialog(context);
        LoginApi.bindEmail(email, password, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                // callback must not be null; it gets the raw response on success and on error, and
                // an error is followed by the generic network-failure toast whatever the server
                // said.
                dismissWaitingDialog();
                callback.onSuccess(response);

            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();
                callback.onError(response);
                toast.showToast(context, R.string.talvavan_login_hint_net_fail);
            }
        });
    }

    /**
     * 取消等待框
     */
    public void dismissWaitingDialog() {
        if (progressDialog != null && !isContextInvalid(progressDialog.getContext())) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 注册
     *
     * @param context
     * @param username
     * @param password
     * @param code
     * @param callback
     */
    public void registerAccount(final Context context, final String username, final String password, String code, final HttpCallback callback) {
        final ToastUtil toast = ToastUtil.getInstance();
        // Validation runs email format, then password format, then presence of the code, stopping
        // at the first failure.
        if (!LoginValidator.checkEmailFormat(context, username)) {
            return;
        }
        if (!LoginValidator.checkPasswordFormat(context, password)) {
            return;
        }
        if (!LoginValidator.checkPasswordOrCodeRequired(context, true, code)) {
            return;
        }
        showWaitingDialog(context);
        // On success the raw response goes to the caller unchanged; on error the caller's onError
        // runs first and the generic network-failure toast follows.
        LoginApi.register(context, username, password, code, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();
                callback.onSuccess(response);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();
                callback.onError(response);
                toast.showToast(context, R.string.talvavan_login_hint_net_fail);
            }
        });
    }

    /**
     * ======================================忘记密码、修改密码======================================
     */
    /**
     * 重置密码
     *
     * @param context
     * @param phone
     * @param smsCode
     * @param password
     * @param confirmPassword
     * @param isDomestic
     */
    public void resetPassword(final Context context, final String phone, final String smsCode, final String password, final String confirmPassword, final boolean isDomestic) {
        final ToastUtil toast = ToastUtil.getInstance();

        // Checks run phone format for the chosen region, presence of the SMS code, new password
        // format and then equality with the confirmation, stopping at the first failure.
        if (!LoginValidator.checkPhoneFormat(context, isDomestic, phone)) {
            return;
        }
        if (!LoginValidator.checkPasswordOrCodeRequired(context, true, smsCode)) {
            return;
        }
        if (!LoginValidator.checkPasswordFormat(context, password)) {
            return;
        }
        if (!LoginValidator.checkPasswordConfirm(context, password, confirmPassword)) {
            return;
        }

        showWaitingDialog(context);
        LoginApi.resetPassword(context, phone, isDomestic, smsCode, password, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();

                // Stored login data is cleared after a reset, so the user ends up logged out
                // before the success toast shows and the activity finishes.
                LoginMsgHandler.getInstance().clearLoginData(context);
                toast.showToast(context, R.string.talvavan_login_hint_forgot_succ);
                finishActivity(context);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();
                // Errors show the server's parsed message rather than a fixed text.
                ErrorMessageParser.ParsedError error = ErrorMessageParser.parse(response);
                toast.showToast(context, error.getMessage());
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param context
     */
    public void fetchUserInfo(final Context context, final IGetUserData callback) {
        // Requires a stored token; with none the method returns without showing a dialog or
        // calling callback.
        String token = LoginMsgHandler.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        showWaitingDialog(context);

        LoginApi.getUserInfo(context, token, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();
                try {
                    // The profile is the JSON string under data; it is parsed and stored together
                    // with its raw text before callback runs. A JSON error is only printed, so
                    // callback is not called, although the dialog is already dismissed.
                    JSONObject json = new JSONObject(response.body());
                    TalvavanUserInFo userInfo = LoginDataParser.parseUserInfo(json.getString("data"));
                    LoginMsgHandler.getInstance().saveUserInfo(context, json.getString("data"), userInfo);
                    if (callback != null) {
                        callback.onReceivedUserInFo(userInfo);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();
                ErrorMessageParser.ParsedError error = ErrorMessageParser.parse(response);
                ToastHelper.show(context, error.getMessage());
            }
        });
    }

    /**
     * 手机号或用户名 登录
     *
     * @param context
     * @param phoneOrUsername
     * @param passwordOrSmsCode
     * @param isDomestic
     */
    public void loginWithPhoneOrUsername(final Context context, String phoneOrUsername, String passwordOrSmsCode, boolean isDomestic, final boolean isPhone) {
        // Phone logins need a valid phone number for the region, while username logins only go
        // through checkPhoneRequired; the isPhone flag is also passed on to the second check.
        if (isPhone) {
            if (!LoginValidator.checkPhoneFormat(context, isDomestic, phoneOrUsername)) {
                return;
            }
        } else {
            if (!LoginValidator.checkPhoneRequired(context, phoneOrUsername)) {
                return;
            }
        }

        if (!LoginValidator.checkPasswordOrCodeRequired(context, isPhone, passwordOrSmsCode)) {
            return;
        }
        showWaitingDialog(context);

        if (isPhone) {
            trackLogin("phone");
        } else {
            trackLogin("username");
        }

        // A successful reply carries the encoded token under data, which handleLoginToken decodes
        // and stores.
        LoginApi.login(context, isPhone, phoneOrUsername, passwordOrSmsCode, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();
                try {
                    JSONObject json = new JSONObject(response.body());
                    handleLoginToken(context, json.getString("data"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The login-way and success events are sent after the try block, so they fire even
                // when reading the token failed.
                if (isPhone) {
                    StatisticsAgent.onEvent(context, "plug_login_way", "快捷登录");
                } else {
                    StatisticsAgent.onEvent(context, "plug_login_way", "账号登录");
                }

                StatisticsAgent.onEvent(context, "plug_login_success");
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();
                ErrorMessageParser.ParsedError error = ErrorMessageParser.parse(response);
                // Code 304025 opens SendErrorFragment in LoginDisplayActivity instead of a toast;
                // every other code shows the server message.
                if (error.getCode() == 304025) {
                    LoginDisplayActivity.start(context, SendErrorFragment.class);
                } else {
                    ToastHelper.show(context, error.getMessage());
                }
            }
        });
    }

    /**
     * 处理token
     *
     * @param context
     */
    public void handleLoginToken(Context context, String responseData) {
        final ToastUtil toast = ToastUtil.getInstance();

        // Decoding and parsing happen before any state changes, so a token that does not parse
        // leaves the current login untouched and only shows the failure toast.
        String decodeToken = LoginDataParser.decodeToken(responseData);
        TokenModel tokenModel = LoginDataParser.parseTokenModel(decodeToken);
        if (tokenModel == null) {
            toast.showToast(context, R.string.talvavan_login_hint_login_fail);
            return;
        }

        final LoginMsgHandler msgHandler = LoginMsgHandler.getInstance();

        // Old login data is cleared before the new token is saved, so nothing from a previous
        // account remains, and the profile request that follows uses the new token.
        msgHandler.clearLoginData(context);
        msgHandler.saveLogin(context, decodeToken, tokenModel);

        // The rest of the login runs in this profile callback, so it happens only when
        // fetchUserInfo gets a readable reply; a null profile undoes the login just saved.
        fetchUserInfo(context, new IGetUserData() {
            @Override
            public void onReceivedUserInFo(TalvavanUserInFo userInFo) {
                if (isContextInvalid(context)) {
                    return;
                }
                if (userInFo == null) {
                    msgHandler.clearLoginData(context);
                    toast.showToast(context, R.string.talvavan_login_hint_login_fail);
                    return;
                }
                // 去个人中心
                String config = OnlineData.getInstance().getParam(context, "login_goProfile", "true");
                // This needs both a complete profile and the online parameter
                // login_goProfile to equal "true". The parameter defaults to "true" when it is
                // unset.
                if (!LoginUtils.isInfoIncomplete(userInFo) && config.equals("true")) {
                    msgHandler.getMsgClick().goProfile(context, true);
                }
                // Reporting and the cache refresh run whether or not the profile page was opened.
                reportUserInfo(context, true);
                refreshCache();

                Intent intent = new Intent();
                intent.setAction("mmc.talvavan.login.action");
                // The package extra is added only when a package name is available; type 1 marks a
                // login, as opposed to type 2 in notifyBoundAccount.
                if (context != null) {
                    if (context.getPackageName() != null) {
                        intent.putExtra("talvavan_login_pkg", context.getPackageName());
                    }
                }
                intent.putExtra("talvavan_login_type", 1);
                context.sendBroadcast(intent);

                // fromFragment, fixed by the constructor, decides whether the whole activity or
                // only the quick-login fragments close.
                if (!fromFragment) {
                    finishActivity(context);
                } else {
                    finishFragments(context);
                }
            }

            @Override
            public void onModifyFail() {

            }

            // Asks LoginApi to reload the profile with NO_CACHE; the reply is not used.
            private void refreshCache() {
                LoginApi.refreshUserInfo(context, CacheMode.NO_CACHE, 2, new HttpCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {

                    }
                });
            }
        });
    }

    /**
     * 修改密码
     *
     * @param context
     * @param oldPsd
     * @param newPsd
     * @param confirmPsd
     */
    public void changePassword(final Context context, String oldPsd, String newPsd, String confirmPsd) {
        final ToastUtil toast = ToastUtil.getInstance();
        // Requires a stored token; without one the method returns silently, before any validation.
        String token = LoginMsgHandler.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // The old password only has to be present, the new one must pass the format rule, and the
        // confirmation must equal the new one.
        if (!LoginValidator.checkPasswordOrCodeRequired(context, true, oldPsd)) {
            return;
        }
        if (!LoginValidator.checkPasswordFormat(context, newPsd)) {
            return;
        }
        if (!LoginValidator.checkPasswordConfirm(context, newPsd, confirmPsd)) {
            return;
        }
        showWaitingDialog(context);
        LoginApi.changePassword(context, token, oldPsd, newPsd, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();
                // Success reuses the forgot-password success text and closes the activity; unlike
                // resetPassword, the stored login is kept.
                toast.showToast(context, R.string.talvavan_login_hint_forgot_succ);
                finishActivity(context);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                // Here the toast is shown before the dialog is dismissed; the end state matches
                // the other handlers.
                toast.showToast(context, ErrorMessageParser.parse(response).getMessage());
                dismissWaitingDialog();
            }
        });
    }

    /**
     * 更新用户信息
     *
     * @param context
     * @param userInFo
     */
    public void updateUserInfo(final Context context, final TalvavanUserInFo userInFo, final IGetUserData callback) {
        // Without a token, callback gets null at once, so implementations of onReceivedUserInFo
        // have to accept null.
        String token = LoginMsgHandler.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onReceivedUserInFo(null);
            }
            return;
        }
        // Reports the profile currently stored in LoginMsgHandler, which is the data from before
        // this update.
        reportUserInfo(context, false);
        showWaitingDialog(context);
        LoginApi.updateUserInfo(context, token, userInFo, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                // The dialog is dismissed here and shown again by fetchUserInfo, which reloads and
                // stores the saved profile before passing it to callback.
                dismissWaitingDialog();
                // 更新完成，重新获取用户信息
                fetchUserInfo(context, callback);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();
                // onModifyFail is called only when the update request fails; if the reload
                // afterwards fails, neither callback method is called.
                if (callback != null) {
                    callback.onModifyFail();
                }
                ToastUtil.getInstance().showToast(context, ErrorMessageParser.parse(response).getMessage());
            }
        });
    }

    /**
     * 检查验证
     *
     * @param context
     * @param isDomestic
     * @param phone
     * @param smsCode
     */
    public void submitVerifyInfo(Context context, boolean isDomestic, String phone, String smsCode, HttpCallback callback) {
        // No waiting dialog and no context check here: callback receives the LoginApi reply
        // directly, so it has to cope with a closed screen itself.
        if (!LoginValidator.checkPhoneFormat(context, isDomestic, phone)) {
            return;
        }
        if (!LoginValidator.checkPasswordOrCodeRequired(context, true, smsCode)) {
            return;
        }
        LoginApi.verifyUser(context, phone, smsCode, callback);
    }

    /**
     * 第三方登录
     *
     * @param context
     * @param user
     * @param imei
     * @param appCode
     */
    public void loginWithThirdParty(final Context context, final ThirdUserInFo user, final String imei, final String appCode) {
        // imei and appCode are passed through unchanged; handleThirdPartyLogin sends both as empty
        // strings. A successful reply is handled like a password login, through handleLoginToken.
        showWaitingDialog(context);
        LoginApi.bindThirdParty(context, user, imei, appCode, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();
                try {
                    JSONObject json = new JSONObject(response.body());
                    handleLoginToken(context, json.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();
                ErrorMessageParser.ParsedError error = ErrorMessageParser.parse(response);
                ToastHelper.show(context, error.getMessage());
            }
        });
    }

    /**
     * 第三方登录后判断是否显示补充电话、邮箱页面
     *
     * @param context
     * @param user
     */
    public void handleThirdPartyLogin(final Context context, final ThirdUserInFo user) {
        showWaitingDialog(context);
        // Platform ids 1 to 5 each map to a tracking name; any other id sends no tracking event
        // but the login still proceeds.
        if (user.getPlatform() == 1) {
            trackLogin("wechat");
        } else if (user.getPlatform() == 2) {
            trackLogin("qq");
        } else if (user.getPlatform() == 3) {
            trackLogin("weibo");
        } else if (user.getPlatform() == 4) {
            trackLogin("facebook");
        } else if (user.getPlatform() == 5) {
            trackLogin("google");
        }

        LoginApi.thirdPartyLogin(context, user, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // Success goes straight to loginWithThirdParty without a context check; the dialog
                // is still showing, so that method's showWaitingDialog call does nothing and its
                // reply dismisses the dialog.
                loginWithThirdParty(context, user, "", "");
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();
                ErrorMessageParser.ParsedError error = ErrorMessageParser.parse(response);
                // Code 304026 opens BindPhoneFragment in phone mode with the third-party user in
                // the bundle, then closes this screen.
                if (error.getCode() == 304026) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", user);
                    bundle.putString("type", "phone");
                    LoginDisplayActivity.startWithBundle(context, BindPhoneFragment.class, bundle);
                    ToastHelper.show(context, error.getMessage());
                    finishActivity(context);
                } else if (error.getCode() == 304017) {
                    // Code 304017 asks for an email only when the platform supplied none; with an
                    // email already known, the login proceeds as if the check had succeeded.
                    if (TextUtils.isEmpty(user.getEmail())) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", user);
                        bundle.putString("type", "email");
                        LoginDisplayActivity.startWithBundle(context, BindPhoneFragment.class, bundle);
                        ToastHelper.show(context, error.getMessage());
                        finishActivity(context);
                    } else {
                        loginWithThirdParty(context, user, "", "");
                    }
                } else if (error.getCode() == 304025) {
                    // Code 304025 opens SendErrorFragment with the user in the bundle but keeps
                    // this screen open.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", user);
                    LoginDisplayActivity.startWithBundle(context, SendErrorFragment.class, bundle);
                } else {
                    ToastHelper.show(context, error.getMessage());
                }

            }
        });
    }

    /**
     * 上传头像
     *
     * @param context
     * @param imgFile
     * @param listener
     */
    public void uploadAvatar(final Context context,
                             File imgFile, HttpCallback listener) {
        // Avatar upload does not go through LoginApi: the request is built here, the same path
        // string builds the URL and feeds PayApi's signature headers, and the token is sent as
        // access_token. No dialog is shown, the listener gets the reply directly, and nothing is
        // sent without a token.
        String token = LoginMsgHandler.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String path = "/auth/user/avatar";
        PostRequest postRequest = HttpRequestFactory.post(PayApi.getUrl(path));
        postRequest.headers(PayApi.getSignHeaders(PayApi.getSecret(), postRequest.getMethod().toString(), path));
        postRequest.headers("access_token", token);
        postRequest.params("file", imgFile);
        postRequest.execute(listener);
    }

    public void showWaitingDialog(final Context context) {
        // Does nothing on an invalid context, and a dialog already showing is left as it is, so
        // repeated calls never stack dialogs.
        if (isContextInvalid(context)) {
            return;
        }
        if (progressDialog == null) {
            // The dialog keeps the context it was first created with, even when later calls pass a
            // different one.
            progressDialog = new ProgressDialog(context);
            String message = context.getString(R.string.talvavan_login_waiting_text);
            progressDialog.setMessage(message);
        }
        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
    }

    /**
     * 注册用户
     *
     * @param context
     * @param phoneOrEmail
     * @param smsCode
     * @param password
     * @param isDomestic
     * @param isEmail
     */
    public void registerUser(final Context context, String phoneOrEmail, String smsCode, final String password, boolean isDomestic, final boolean isEmail) {
        final ToastUtil toast = ToastUtil.getInstance();
        final ILoginMsgClick msgClick = LoginMsgHandler.getInstance().getMsgClick();
        // Email sign-ups check email format and phone sign-ups check phone format for the region;
        // both need the code present and then a valid password.
        if (isEmail) {
            if (!LoginValidator.checkEmailFormat(context, phoneOrEmail)) {
                return;
            }
            if (!LoginValidator.checkPasswordOrCodeRequired(context, true, smsCode)) {
                return;
            }
        } else {
            if (!LoginValidator.checkPhoneFormat(context, isDomestic, phoneOrEmail)) {
                return;
            }
            if (!LoginValidator.checkPasswordOrCodeRequired(context, true, smsCode)) {
                return;
            }
        }
        if (!LoginValidator.checkPasswordFormat(context, password)) {
            return;
        }
        showWaitingDialog(context);
        LoginApi.registerUser(context, phoneOrEmail, smsCode, password, isEmail, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();
                // An email sign-up stores no token: it only shows success, opens the old-account
                // login through msgClick when one is set, and closes the activity.
                if (isEmail) {
                    toast.showToast(context, R.string.talvavan_login_hint_regist_succ);
                    // 跳转到老账号页面
                    if (msgClick != null) {
                        msgClick.goOldLogin(context);
                    }
                    finishActivity(context);
                } else {
                    try {
                        // 存token等信息
                        JSONObject object = new JSONObject(response.body());
                        // A phone sign-up logs in at once: the token under data is decoded and
                        // saved as in handleLoginToken, but no profile is fetched, no login
                        // broadcast is sent, and the profile page opens whenever msgClick is set.
                        String decodeToken = LoginDataParser.decodeToken(object.getString("data"));
                        TokenModel tokenModel = LoginDataParser.parseTokenModel(decodeToken);
                        if (tokenModel == null) {
                            toast.showToast(context, R.string.talvavan_login_hint_regist_fail);
                            return;
                        }
                        final LoginMsgHandler msgHandler = LoginMsgHandler.getInstance();
                        msgHandler.clearLoginData(context);
                        msgHandler.saveLogin(context, decodeToken, tokenModel);
                        toast.showToast(context, R.string.talvavan_login_hint_regist_succ);
                        LoginTracker.trackRegister();
                        // 去个人中心
                        if (msgClick != null) {
                            msgClick.goProfile(context, true);
                        }
                        finishActivity(context);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();
                // Any error shows the fixed sign-up failure text, not the server message.
                toast.showToast(context, R.string.talvavan_login_hint_regist_fail);
            }
        });
    }

    /**
     * 检测用户是否已经注册，手机、邮箱通用
     *
     * @param context
     * @param phoneOrEmail
     * @param callback
     */
    public void checkHasRegistered(Context context, String phoneOrEmail, IRegistState callback) {
        showWaitingDialog(context);
        // Only a successful reply means registered; any error reply, including a network failure,
        // is reported as not registered.
        LoginApi.checkRegistered(context, phoneOrEmail, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();
                callback.hasRegist(true);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();
                callback.hasRegist(false);
            }
        });
    }

    /**
     * 请求图片验证码
     */
    public void requestPicVerifyCode(Context context, IReceiveNet net) {
        // Starts the picture-code round: fetchPicVerifyCode obtains a token, PicVerifyCodeCallback
        // then loads the image for it, and net finally receives the picture.
        final ToastUtil toast = ToastUtil.getInstance();
        final PicVerifyCodeCallback callback = new PicVerifyCodeCallback(this, context, net, toast);
        fetchPicVerifyCode(context, callback);
    }

    /**
     * 获取图片验证码token
     *
     * @param context
     * @param callback
     */
    protected void fetchPicVerifyCode(final Context context, final HttpListener<String> callback) {
        // The data field is parsed into a verification token; an empty token shows the
        // network-failure toast and callback is not called. Only callback's onSuccess is ever
        // called from here.
        showWaitingDialog(context);
        final ToastUtil toast = ToastUtil.getInstance();
        LoginApi.getPicVerifyCode(context, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();
                try {
                    JSONObject json = new JSONObject(response.body());
                    String veifyToken = LoginDataParser.parseVerifyToken(json.getString("data"));
                    if (TextUtils.isEmpty(veifyToken)) {
                        toast.showToast(context, R.string.talvavan_login_hint_net_fail);
                        return;
                    }
                    callback.onSuccess(veifyToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissWaitingDialog();
                toast.showToast(context, ErrorMessageParser.parse(response).getMessage());
            }
        });
    }

    /**
     * 获取验证码（短信验证码、邮箱验证码）
     *
     * @param context
     * @param verifyCode
     * @param token
     * @param phoneOrEmail
     * @param isDomestic
     * @param receiver
     */
    public void sendVerifyCode(final Context context, String verifyCode, String token, String phoneOrEmail, boolean isDomestic, final IReceiveNet receiver) {
        showWaitingDialog(context);
        final ToastUtil toast = ToastUtil.getInstance();
        // A value containing @ is treated as an email; verifyCode, token and isDomestic are used
        // only for phone numbers.
        if (phoneOrEmail.contains("@")) {// email
            LoginApi.sendEmailVerifyCode(phoneOrEmail, new HttpCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    if (isContextInvalid(context)) {
                        return;
                    }
                    dismissWaitingDialog();
                    if (receiver != null) {
                        receiver.hasSendCode();
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    if (isContextInvalid(context)) {
                        return;
                    }
                    dismissWaitingDialog();
                    ErrorMessageParser.ParsedError parsedError = ErrorMessageParser.parse(response);
                    // Code 304072 starts a picture-code round through requestPicVerifyCode instead
                    // of a toast, and receiver later gets the image and its token.
                    if (parsedError.getCode() == 304072) {
                        LoginUIHelper.this.requestPicVerifyCode(context, receiver);
                        return;
                    }
                    toast.showToast(context, parsedError.getMessage());
                }
            });
        } else {// phone
            LoginApi.sendPhoneVerifyCode(context, verifyCode, token, phoneOrEmail, isDomestic, new HttpCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    if (isContextInvalid(context)) {
                        return;
                    }
                    dismissWaitingDialog();
                    if (receiver != null) {
                        receiver.hasSendCode();
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    if (isContextInvalid(context)) {
                        return;
                    }
                    dismissWaitingDialog();
                    ErrorMessageParser.ParsedError parsedError = ErrorMessageParser.parse(response);
                    // Same picture-code fallback as in the email branch.
                    if (parsedError.getCode() == 304072) {
                        LoginUIHelper.this.requestPicVerifyCode(context, receiver);
                        return;
                    }
                    toast.showToast(context, parsedError.getMessage());
                }
            });
        }
    }

    /**
     * Profile callback used by fetchUserInfo, handleLoginToken and updateUserInfo;
     * onReceivedUserInFo can receive null when updateUserInfo finds no token, and onModifyFail
     * signals a failed update request.
     */
    public interface IGetUserData {
        void onReceivedUserInFo(TalvavanUserInFo userInFo);

        void onModifyFail();
    }

    /**
     * hasSendCode follows a successful code send; getPicVerifyCode delivers the decoded picture
     * with the verification token it was fetched for.
     */
    public interface IReceiveNet {
        void getPicVerifyCode(Bitmap bmp, String token);

        void hasSendCode();
    }

    /**
     * Receives true from checkHasRegistered only for a successful reply.
     */
    public interface IRegistState {
        void hasRegist(boolean hasRegist);
    }
}
