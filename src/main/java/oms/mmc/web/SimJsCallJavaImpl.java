/*
 * Carries the host activity, the payment activity class, the WebView and the page's intent
 * parameters, any of which may be null. The bridge classes pass the page's raw JSON text to
 * MMCGoto, MMCLogin and MMCOnlinePay, and answer the page with getUserJson and getAppJson. MMCGoto
 * starts an activity of this app by class name, MMCLogin hands off to LoginMsgHandler, and
 * MMCOnlinePay does nothing unless a subclass overrides it. Each method first checks for the
 * object it needs and returns quietly when it is missing.
 */
package oms.mmc.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.velviria.talvavan.login.core.LoginMsgHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a hosted page can ask of the app through the JS bridges (MMCJsCallJava and
 * MMCJsCallJavaV2): open an app page, log in, pay, and read the user and app details. Pages of
 * one product subclass it to add their own answers.
 */
public class SimJsCallJavaImpl {

    protected Activity activity;
    /** The activity that runs the page's payments. */
    protected Class<?> clazz;
    protected WebView webView;
    protected WebIntentParams intentParams;

    /**
     * Leaves every field null: MMCGoto and MMCLogin then do nothing, and both JSON getters return
     * {} until a subclass sets the fields.
     */
    public SimJsCallJavaImpl() {
    }

    public SimJsCallJavaImpl(Activity activity, Class<?> clazz, WebView webView, WebIntentParams intentParams) {
        this.activity = activity;
        this.clazz = clazz;
        this.webView = webView;
        this.intentParams = intentParams;
    }

    public void MMCGoto(String data) {
        // Delegates with a null callback.
        MMCGoto(data, null);
    }

    /**
     * data is {"controller": activity class name, "gotoParams": "..."}; the activity is started
     * with the params under "gotoParams". A controller the app does not have is ignored.
     */
    public void MMCGoto(String data, String callback) {
        if (activity == null || TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(data);
            // optString gives the empty string for a missing controller, and the next check turns
            // that into a no-op.
            String controller = object.optString("controller");
            if (TextUtils.isEmpty(controller)) {
                return;
            }
            Intent intent = new Intent();
            // Taking the package from activity means only components of this app are named.
            intent.setClassName(activity, controller);
            // A missing gotoParams is sent as the empty string rather than left out.
            intent.putExtra("gotoParams", object.optString("gotoParams"));
            // resolveActivity is null for a class that is not a declared activity of this package,
            // so such a controller is dropped instead of throwing.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            // Malformed JSON is logged, and the call does nothing.
            e.printStackTrace();
        }
    }

    /** Opens the login page when no one is logged in; the page reloads on the login broadcast. */
    public void MMCLogin(String data) {
        // Nothing happens when already logged in.
        if (activity == null || LoginMsgHandler.getInstance().isLogin()) {
            return;
        }
        LoginMsgHandler.getInstance().getMsgClick().goLogin(activity);
    }

    /** The page's own checkout; products that take payments from pages override it. */
    public void MMCOnlinePay(String data, String callback) {
    }

    public JSONObject getUserJson() {
        JSONObject object = new JSONObject();
        try {
            if (intentParams != null) {
                // put with a null value removes the key, so a missing userid or token is left out
                // of the object.
                object.put("userid", intentParams.getUserId());
                object.put("token", intentParams.getToken());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public JSONObject getAppJson() {
        JSONObject object = new JSONObject();
        try {
            if (activity != null) {
                object.put("appname", activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
                object.put("pluginid", (intentParams == null ? "" : intentParams.getProductId()) + "@" + activity.getPackageName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
