/*
 * Builds and sends each login server request through OkGo, one static method per call. post and
 * get resolve the path with HttpConfig.getUrl and give every request this class's simple name as
 * its tag, which OkGo can use to cancel them together. Callers get the answer through the
 * HttpCallback they pass in. The signed-in user's token comes either from the caller or from
 * LoginMsgHandler at the moment of the call.
 */
package com.velviria.talvavan.login.http;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.base.Request;
import com.velviria.talvavan.login.core.LoginMsgHandler;

import org.json.JSONException;
import org.json.JSONObject;

import callback.HttpCallback;
import response.HttpResponse;

/**
 * The login server's calls. Each answer is JSON: {"data": ...} on success, {"code": n, "msg": ...}
 * with an HTTP error status otherwise. Calls made for a signed-in user carry its token in the
 * "access_token" header.
 */
public class LoginApi {

    private static Request<String, ?> post(String path) {
        return OkGo.<String>post(HttpConfig.getUrl(path)).tag(LoginApi.class.getSimpleName());
    }

    private static Request<String, ?> get(String path) {
        return OkGo.<String>get(HttpConfig.getUrl(path)).tag(LoginApi.class.getSimpleName());
    }

    /** Email (or username) and password. */
    public static void loginWithPassword(String email, String password, HttpCallback callback) {
        post("/auth/login/password").params("account", email).params("password", password).execute(callback);
    }

    /** Checks the code mailed to email and binds that email to the signed-in account. */
    public static void bindEmail(String email, String code, HttpCallback callback) {
        // Reads the stored token when the call is made, so it has to run after sign-in has stored
        // one.
        post("/auth/user/email").headers("access_token", LoginMsgHandler.getInstance().getToken())
                .params("email", email).params("code", code).execute(callback);
    }

    /** Sets the password of an email account with a code mailed to it, creating the account if needed. */
    public static void register(Context context, String email, String password, String code, HttpCallback callback) {
        post("/auth/email/password").params("email", email).params("password", password).params("code", code)
                .execute(callback);
    }

    public static void resetPassword(Context context, String phone, boolean isDomestic, String smsCode, String password, HttpCallback callback) {
        post("/auth/password/reset").params("mobile", phone).params("code", smsCode).params("password", password)
                .execute(callback);
    }

    /**
     * Takes the token as an argument, unlike refreshUserInfo, so it can fetch the profile for a
     * token other than the stored one.
     */
    public static void getUserInfo(Context context, String token, HttpCallback callback) {
        get("/auth/user/info").headers("access_token", token).execute(callback);
    }

    /** isPhone: phone and SMS code; otherwise an account (phone, email or username) and its password. */
    public static void login(Context context, boolean isPhone, String phoneOrUsername, String passwordOrSmsCode, HttpCallback callback) {
        if (isPhone) {
            post("/auth/login/code").params("mobile", phoneOrUsername).params("code", passwordOrSmsCode).execute(callback);
        } else {
            // The password branch sends the same request as loginWithPassword, with the phone or
            // username as "account".
            loginWithPassword(phoneOrUsername, passwordOrSmsCode, callback);
        }
    }

    /** Succeeds with the token to keep (a new one when the old one had run out); an error answer when refused. */
    public static void checkToken(Context context, String token, HttpCallback callback) {
        get("/auth/token/check").headers("access_token", token).execute(callback);
    }

    /**
     * Uses the stored token and OkGo's cache under the fixed key talvavan_login_user_info. A
     * cacheMode that reads the cache can hand the callback an answer saved by an earlier call.
     */
    public static void refreshUserInfo(Context context, CacheMode cacheMode, int type, HttpCallback callback) {
        get("/auth/user/info").headers("access_token", LoginMsgHandler.getInstance().getToken())
                .params("type", type).cacheKey("talvavan_login_user_info").cacheMode(cacheMode).execute(callback);
    }

    public static void changePassword(Context context, String token, String oldPassword, String newPassword, HttpCallback callback) {
        post("/auth/password/change").headers("access_token", token).params("old_password", oldPassword)
                .params("password", newPassword).execute(callback);
    }

    public static void updateUserInfo(Context context, String token, TalvavanUserInFo info, HttpCallback callback) {
        // A null nickname is sent as an empty string. The numbers are sent as they are, so unset
        // values (gender 2, marriage 3, work status 0) reach the server as those codes.
        post("/auth/user/info").headers("access_token", token)
                .params("nickname", info.getNickName() == null ? "" : info.getNickName())
                .params("gender", info.getGender())
                .params("birthday", info.getBirthday())
                .params("timezone", info.getTimezone())
                .params("marriage_status", info.getMarried())
                .params("work_status", info.getWorkStatus())
                .execute(callback);
    }

    /** Checks the SMS code sent to phone and binds that phone to the signed-in account. */
    public static void verifyUser(Context context, String phone, String smsCode, HttpCallback callback) {
        post("/auth/user/mobile").headers("access_token", LoginMsgHandler.getInstance().getToken())
                .params("mobile", phone).params("code", smsCode).execute(callback);
    }

    /** Signs in a third-party user, binding the given phone or email (checked by its code) when one is given. */
    public static void bindThirdParty(Context context, ThirdUserInFo user, String account, String code, HttpCallback callback) {
        // The same platform fields as thirdPartyLogin go first, so both calls identify the
        // third-party user alike; account and code are added after them.
        thirdParams(post("/auth/third/bind"), user).params("account", account).params("code", code).execute(callback);
    }

    public static void thirdPartyLogin(Context context, ThirdUserInFo user, HttpCallback callback) {
        thirdParams(post("/auth/third/login"), user).execute(callback);
    }

    private static Request<String, ?> thirdParams(Request<String, ?> request, ThirdUserInFo user) {
        // Null ids, nickname and email are sent as empty strings, so every field is always
        // present. platform is an int and needs no check.
        return request.params("platform", user.getPlatform())
                .params("open_id", user.getOpenId() == null ? "" : user.getOpenId())
                .params("union_id", user.getUnionId() == null ? "" : user.getUnionId())
                .params("nickname", user.getNickName() == null ? "" : user.getNickName())
                .params("email", user.getEmail() == null ? "" : user.getEmail());
    }

    /** Succeeds when an account with this phone or email exists. */
    public static void checkRegistered(Context context, String phoneOrEmail, HttpCallback callback) {
        get("/auth/user/exists").params("account", phoneOrEmail).execute(callback);
    }

    /**
     * First step of the picture code: the answer's data holds the token that
     * LoginDataParser.parseVerifyToken reads and getPicVerifyImage takes.
     */
    public static void getPicVerifyCode(Context context, HttpCallback callback) {
        get("/auth/captcha/token").execute(callback);
    }

    public static void getPicVerifyImage(Context context, String token, HttpCallback callback) {
        get("/auth/captcha/image").params("token", token).execute(callback);
    }

    public static void sendEmailVerifyCode(String email, HttpCallback callback) {
        post("/auth/code/email").params("email", email).execute(callback);
    }

    /** picCode and picToken are the picture code the user typed and the token it was fetched with. */
    public static void sendPhoneVerifyCode(Context context, String picCode, String picToken, String phone, boolean isDomestic, HttpCallback callback) {
        Request<String, ?> request = post("/auth/code/sms").params("mobile", phone);
        // Without a picture token no captcha fields are sent. A token with no typed code sends an
        // empty captcha.
        if (picToken != null) {
            request.params("captcha", picCode == null ? "" : picCode).params("captcha_token", picToken);
        }
        request.execute(callback);
    }

    public static void reportBoundAccount(Context context, String token) {
        // The answer is not used: the success handler is empty and nothing else is overridden
        // here.
        post("/auth/user/report").headers("access_token", token).execute(new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
            }
        });
    }

    /** A phone account answers with a login token; an email account only with success. */
    public static void registerUser(Context context, String phoneOrEmail, String code, String password, boolean isEmail, HttpCallback callback) {
        post("/auth/register").params("account", phoneOrEmail).params("code", code).params("password", password)
                .params("type", isEmail ? "email" : "mobile").execute(callback);
    }

    public static void sendFeedback(Context context, String phone, String remark, ThirdUserInFo user, HttpCallback callback) {
        // When user is null, the empty object is sent as "{}", so the "third" parameter is always
        // present.
        JSONObject third = new JSONObject();
        if (user != null) {
            try {
                third.put("platform", user.getPlatform()).put("open_id", user.getOpenId()).put("nickname", user.getNickName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        post("/auth/feedback").params("mobile", phone).params("remark", remark).params("third", third.toString())
                .execute(callback);
    }
}
