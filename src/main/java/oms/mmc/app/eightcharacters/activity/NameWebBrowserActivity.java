/*
 * Opens a URL inside an embedded web fragment set up with app, payment and login parameters. start
 * packs the URL and title into extras. onCreate reads them, finishes if the URL is empty, builds
 * parameters from createWebParams, swaps in the fragment and registers a receiver that reloads the
 * page after a login for this package. Back and key events go to the fragment first, and onDestroy
 * ends page tracking and unregisters the receiver.
 */
package oms.mmc.app.eightcharacters.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.BaseFActivity;
import com.talvavan.pay.PayActivity;
import com.velviria.talvavan.login.core.LoginMsgHandler;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.fragment.WebViewFragment;
import oms.mmc.app.eightcharacters.net.KeyboardResizer;
import oms.mmc.web.IGetPayActivity;
import oms.mmc.web.WebIntentParams;

import analytics.AnalyticsTracker;

public class NameWebBrowserActivity extends BaseFActivity implements IGetPayActivity {
    /**
     * Assigned in onCreate only when a URL is present. onBackPressed and onKeyDown check it for
     * null before use.
     */
    WebViewFragment webFragment;
    private String title; // 如果这个值是 “开运圣品” 那么统计是否打开。
    /**
     * Lets onDestroy unregister only a receiver that was actually registered. For example, when
     * onCreate finishes early on an empty URL, nothing is registered and nothing is unregistered.
     */
    private boolean receiverRegistered = false;


    /**
     * Attaches the login token only while logged in. It turns on the enabGmPay flag, keeps the
     * other two payment flags off, and fixes the app, product, access and module identifiers.
     */
    public static WebIntentParams createWebParams() {
        WebIntentParams params = new WebIntentParams();

        if (LoginMsgHandler.getInstance().isLogin()) {
            params.setToken(LoginMsgHandler.getInstance().getToken());
        }

        params.setAppId(BaseApplication.appName);
        params.setProductId("10086");
        params.setShowTitle(true);
        params.setFullScreen(false);
        params.enabGmPay = true;
        params.enableAliPay = false;  //允许支付宝支付
        params.enabWxPay = false;  //允许微信支付

        params.setAccessId("200");
        params.setModuleKey("qmjm");
        params.setModuleName("起名解名");
        params.setGender(3);
        return params;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result straight to the web fragment without calling super.
        webFragment.onActivityResult(requestCode, resultCode, data);
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String pkg = intent.getStringExtra("talvavan_login_pkg");
            // Only broadcasts that carry this app's own package name are handled. Logins reported
            // for other packages on the same action are ignored.
            if (!TextUtils.isEmpty(pkg) && pkg.equals(context.getPackageName())) {

                int type = intent.getIntExtra("talvavan_login_type", 0);

                LoginMsgHandler loginMsgHandler = LoginMsgHandler.getInstance();

                // Login types 1 and 3 reload the page, but only if the login handler now reports a
                // logged-in user. Any other type does nothing.
                if (type == 1 || type == 3) {

                    if (!loginMsgHandler.isLogin()) {
                        return;
                    }
                    // 执行登录后的操作
                    reloadWebPage();
                }
            }
        }
    };

    private void registerLoginReceiver() {
        registerReceiver(loginReceiver, new IntentFilter("mmc.talvavan.login.action"));
        receiverRegistered = true;
    }

    public static void start(Context context, String url, String title) {
        // An empty or null URL starts nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent i = new Intent();
        i.setClass(context, NameWebBrowserActivity.class);
        // A non-Activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle b = new Bundle();
        b.putString("urlKey", url);
        b.putString("titleKey", title);
        i.putExtras(b);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window rather than resizing it when the keyboard opens.
        // KeyboardResizer below also adjusts the layout for the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.name_activity_fragment);

        Bundle b = getIntent().getExtras();
        String url = null;
        title = "";
        if (b != null) {
            url = b.getString("urlKey");
            // This can still yield null if the key is absent. The equals checks call equals on the
            // literal, so a null title is handled.
            title = b.getString("titleKey");
        }

        // Page timing runs only for this one title. onDestroy ends it under the same check, so
        // startPage and endPage stay paired.
        if ("开运圣品".equals(title)) {
            AnalyticsTracker.getInstance().startPage(title);
        }

        // Finishing here skips creating the fragment and registering the receiver.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        WebIntentParams params = createWebParams();

        params.setUrl(url);
        params.setTitle(title);
        webFragment = WebViewFragment.newInstance(params);

        replaceFragment(R.id.container, webFragment);

        KeyboardResizer.assist(getActivity());

        registerLoginReceiver();
    }

    public void reloadWebPage() {
        webFragment.reloadUrl();
    }

    public void replaceFragment(int layout, Fragment fragment) {
        FragmentTransaction ft;
        ft = getSupportFragmentManager().beginTransaction();
        ft.replace(layout, fragment);
        // Allowing state loss avoids an exception if the commit happens after state was saved. The
        // price is that this transaction may not be restored.
        ft.commitAllowingStateLoss();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ("开运圣品".equals(title)) {
            AnalyticsTracker.getInstance().endPage(title).setName(title).build().send();
        }

        if (loginReceiver != null && receiverRegistered) {
            unregisterReceiver(loginReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public Class<?> getPayActClass() {
        return PayActivity.class;
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to handle back. The default behaviour runs only when
        // there is no fragment or it returns false.
        if (! (webFragment != null && webFragment.onBackPressed())) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true without calling super when the fragment consumed the key.
        if (!(webFragment != null && webFragment.onKeyDown(keyCode, event))) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
