/*
 * Process-wide holder of the login state. init must run first: it keeps the application context
 * and the navigation handler, then parses the stored token and profile JSON into memory. prefs()
 * and the lazy broadcast handler both need that context. Later reads come from memory, while each
 * save updates memory and writes JSON back to the same SharedPreferences file with apply.
 * checkToken refreshes the stored token through LoginApi, and logout notifies listeners before
 * clearing everything.
 */
package com.velviria.talvavan.login.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velviria.talvavan.login.helper.LoginUIHelper;
import com.velviria.talvavan.login.http.LoginApi;
import com.velviria.talvavan.login.http.LoginDataParser;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.http.TokenModel;

import org.json.JSONObject;

import callback.HttpCallback;
import login.LoginBroadcastProxy;
import login.LoginBroadcastRegistry;
import response.HttpResponse;

/**
 * The signed-in account of this device: its token and profile, kept in SharedPreferences, and the
 * app's handler for the login pages' navigation. The app calls init at start.
 */
public class LoginMsgHandler {

    private static final String PREFS = "talvavan_login";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user_info";

    /**
     * Created on the first getInstance call. The synchronization covers only that creation, not
     * the fields below.
     */
    private static LoginMsgHandler instance;

    private Context context;
    private ILoginMsgClick msgClick;
    private LoginBroadcastProxy broadcastHandler;
    private TokenModel tokenModel;
    private TalvavanUserInFo userInFo;

    public static synchronized LoginMsgHandler getInstance() {
        if (instance == null) {
            instance = new LoginMsgHandler();
        }
        return instance;
    }

    public void init(Context context, ILoginMsgClick msgClick) {
        // Keeping the application context avoids holding an activity for the life of the process.
        this.context = context.getApplicationContext();
        this.msgClick = msgClick;
        SharedPreferences prefs = prefs();
        // A missing key passes null to the parser. Whatever the parser returns then decides
        // whether isLogin is true.
        tokenModel = LoginDataParser.parseTokenModel(prefs.getString(KEY_TOKEN, null));
        userInFo = LoginDataParser.parseUserInfo(prefs.getString(KEY_USER, null));
    }

    private SharedPreferences prefs() {
        // Before init, context is still null, so this throws NullPointerException.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public ILoginMsgClick getMsgClick() {
        return msgClick;
    }

    /** Receives the login broadcasts for the pages that listen; the app may set its own. */
    public LoginBroadcastProxy getBroadcastHandler() {
        // Created on first request, and only after init has supplied a context. Before init this
        // returns null unless setHandler supplied a handler.
        if (broadcastHandler == null && context != null) {
            broadcastHandler = new LoginBroadcastRegistry(context);
        }
        return broadcastHandler;
    }

    public void setHandler(LoginBroadcastProxy handler) {
        this.broadcastHandler = handler;
    }

    public boolean isLogin() {
        // Signed in means a non-empty access token in memory. The profile is not consulted.
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        return tokenModel == null ? null : tokenModel.getAccessToken();
    }

    public TokenModel getTokenModel() {
        return tokenModel;
    }

    public TalvavanUserInFo getUserInFo() {
        return userInFo;
    }

    public String getUserId() {
        // The profile's user id wins and the token's id is the fallback. A profile with an empty
        // id and a token with "42" gives "42". Both missing gives null.
        if (userInFo != null && !TextUtils.isEmpty(userInFo.getUserId())) {
            return userInFo.getUserId();
        }
        return tokenModel == null ? null : tokenModel.getUserId();
    }

    public String getUserPhone() {
        return userInFo == null ? null : userInFo.getPhone();
    }

    /** Stores a new login: the token JSON as the server issued it and its parsed form. */
    public void saveLogin(Context context, String tokenJson, TokenModel tokenModel) {
        // Memory changes at once and the file is written asynchronously. The context argument is
        // not read, because prefs() uses the context from init.
        this.tokenModel = tokenModel;
        prefs().edit().putString(KEY_TOKEN, tokenJson).apply();
    }

    /** Stores the profile: the server's JSON and its parsed form. */
    public void saveUserInfo(Context context, String userJson, TalvavanUserInFo userInFo) {
        this.userInFo = userInFo;
        // Same order as saveLogin: memory first, then the JSON string written as given.
        prefs().edit().putString(KEY_USER, userJson).apply();
    }

    /** Keeps a phone just bound to the account in the stored profile. */
    public void saveUserPhone(String phone) {
        // Without a profile in memory nothing changes, and the file is not touched either.
        if (userInFo == null) {
            return;
        }
        userInFo.setPhone(phone);
        try {
            // The stored JSON is edited in place under "mobile", so its other keys are kept. With
            // nothing stored, the default "{}" leaves a file holding only that key. If parsing
            // fails, the trace is printed and the file keeps the old phone while memory has the
            // new one.
            JSONObject json = new JSONObject(prefs().getString(KEY_USER, "{}"));
            prefs().edit().putString(KEY_USER, json.put("mobile", phone).toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearLoginData(Context context) {
        tokenModel = null;
        userInFo = null;
        // clear() empties the whole preference file, token and profile alike.
        prefs().edit().clear().apply();
    }

    /** Tells the listening pages that the account is leaving (type 2), then forgets it. */
    public void logout(Context context) {
        // The notification is sent while the account data is still in memory, before
        // clearLoginData drops it.
        LoginUIHelper.notifyBoundAccount(context);
        clearLoginData(context);
    }

    /**
     * Asks the server whether the stored token still holds. A token the server replaced is stored
     * in its place. Only a refusal by the server reports false; a failed request reports nothing.
     */
    public void checkToken(final Context context, final CheckTokenCallback callback) {
        // getToken is null when no one is signed in, and it is passed on unchanged.
        LoginApi.checkToken(context, getToken(), new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {
                    // The response's "data" string is decoded into token JSON before parsing. A
                    // missing field or bad JSON lands in the catch, and the stored token stays as
                    // it was.
                    String tokenJson = LoginDataParser.decodeToken(new JSONObject(response.body()).getString("data"));
                    TokenModel model = LoginDataParser.parseTokenModel(tokenJson);
                    // A null model also leaves the stored token untouched.
                    if (model != null) {
                        saveLogin(context, tokenJson, model);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the try no matter what happened inside it, so any successful
                // response reports true.
                callback.onResult(true);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                // A null rawResponse is taken as a request that got no answer, and the callback is
                // never called.
                if (response.rawResponse() != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * Called at most once per checkToken call, and not at all when the request fails without a
     * response.
     */
    public interface CheckTokenCallback {
        void onResult(boolean valid);
    }
}
