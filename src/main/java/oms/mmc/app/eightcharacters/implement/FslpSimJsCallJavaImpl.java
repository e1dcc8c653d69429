/*
 * Bridges calls from a WebView page's JavaScript into the app by extending SimJsCallJavaImpl:
 * navigation, login, app info and user info requests from the page arrive here. Login state and
 * the user record both come from the LoginMsgHandler singleton, so MMCLogin and getUserJson read
 * the same shared session. MMCGoto with a callback lets the parent handle the navigation first,
 * then runs the page's callback script on the WebView. JSON failures are printed and swallowed, so
 * the JSON getters always return an object, possibly empty or partly filled.
 */
package oms.mmc.app.eightcharacters.implement;

import android.app.Activity;
import android.webkit.WebView;

import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import oms.mmc.app.eightcharacters.activity.WebBrowserActivity;
import oms.mmc.util.LtvUtil;
import oms.mmc.web.SimJsCallJavaImpl;
import oms.mmc.web.WebIntentParams;

import org.json.JSONException;
import org.json.JSONObject;

import lorvavia.AppInfoUtils;

public class FslpSimJsCallJavaImpl extends SimJsCallJavaImpl {


    public FslpSimJsCallJavaImpl(Activity paramActivity, Class<?> paramClass, WebView paramWebView, WebIntentParams paramWebIntentParams) {
        super(paramActivity, paramClass, paramWebView, paramWebIntentParams);
        // webView is assigned here directly so the later post in MMCGoto always uses the view
        // passed to this constructor.
        webView = paramWebView;
    }

    @Override
    public void MMCGoto(String gotoData) {
        // The one-argument form delegates with a null callback, so no script is run back in the
        // page.
        MMCGoto(gotoData, null);
    }

    @Override
    public void MMCLogin(String s) {
        LoginMsgHandler paramOnLoginSuccessListener = LoginMsgHandler.getInstance();
        boolean isLoginIng = paramOnLoginSuccessListener.isLogin();
        // The login screen opens only when nobody is logged in; with an active session this call
        // does nothing.
        if (!isLoginIng) {
            paramOnLoginSuccessListener.getMsgClick().goLogin(activity);
            // Only a WebBrowserActivity host registers its login receiver; other hosts still get
            // the login screen but no registration.
            if (activity instanceof WebBrowserActivity) {
                ((WebBrowserActivity) activity).registerLoginReceiver();
            }
        }
    }

    @Override
    public JSONObject getAppJson() {
        JSONObject localJSONObject = new JSONObject();
        try {
            localJSONObject.put("pluginid", this.intentParams.getProductId() + "@" + activity.getPackageName());
            localJSONObject.put("appname", AppInfoUtils.getAppName(this.activity));
            localJSONObject.put("appversion", AppInfoUtils.getAppVersion(this.activity));
            localJSONObject.put("attribution_id", LtvUtil.getInstance().getAttributionId(this.activity));
            localJSONObject.put("module_code", "10086");
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        return localJSONObject;
    }

    @Override
    public JSONObject getUserJson() {
        JSONObject localJSONObject = new JSONObject();
        LoginMsgHandler handler = LoginMsgHandler.getInstance();
        boolean isLoginIng = handler.isLogin();
        // A logged-out user gets an empty object rather than null, so the page can always read the
        // result.
        if (isLoginIng) {
            TalvavanUserInFo info = handler.getUserInFo();
            try {
                localJSONObject.put("userid", info.getUserId());
                // username and nickname both carry the nickname value.
                localJSONObject.put("username", info.getNickName());
                localJSONObject.put("nickname", info.getNickName());
                localJSONObject.put("birthday", info.getBirthday());
                localJSONObject.put("country", info.getArea());
                localJSONObject.put("email", info.getEmail());
                localJSONObject.put("avatar", info.getAvatar());
                localJSONObject.put("marriagestatus", info.getMarried());
                localJSONObject.put("mobilephone", info.getPhone());
                localJSONObject.put("score", info.getScore());
                localJSONObject.put("sex", info.getGender());
                localJSONObject.put("workstatus", info.getWorkStatus());
                localJSONObject.put("token", handler.getToken());
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return localJSONObject;
    }

    @Override
    public void MMCGoto(final String gotoData, final String callback) {
        // The parent handles the navigation first; the code below only parses the data and, when a
        // callback is given, runs it.
        super.MMCGoto(gotoData, callback);
        new StringBuilder().append("jdoe data:").append(gotoData);
        try {
            JSONObject dataObject = new JSONObject(gotoData);
            int gotoType = dataObject.optInt("gotoType", -1);
            String gotoController = dataObject.optString("controller", null);
            String gotoParams = dataObject.optString("gotoParams");
            // gotoParams must itself be JSON text: a missing key makes optString return "", new
            // JSONObject then throws, and the callback below is skipped; the same happens when
            // gotoData is not JSON.
            JSONObject localJSONObject = new JSONObject(gotoParams);
            String sex = localJSONObject.optString("data", "");
            if (callback != null && !callback.isEmpty()) {
                // loadUrl is posted so it runs on the WebView's thread; the callback text is
                // executed as-is after a "javascript:" prefix.
                webView.post(new Runnable() {
                    public void run() {
                        webView.loadUrl("javascript:" + callback);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
