/*
 * Shows a web page inside a WebBrowserFragment. launch packs a URL and a title into extras;
 * onCreate reads them back, merges them into the fixed parameters from buildParams and installs
 * the fragment in R.id.container. Back presses, key events and activity results go to the fragment
 * first. A login broadcast receiver is registered at the end of onCreate and unregistered in
 * onDestroy; it reloads the page after a login event, or closes the screen when the user is no
 * longer logged in. Analytics page timing runs for one specific title only.
 */
package com.talvavan.appqingmingjieming.web;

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

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.BaseFActivity;
import com.talvavan.pay.PayActivity;
import com.velviria.talvavan.login.core.LoginMsgHandler;

import oms.mmc.web.IGetPayActivity;
import oms.mmc.web.WebIntentParams;

import analytics.AnalyticsTracker;
import browser.WebBrowserFragment;
import helper.ActivityHelper;

/**
 * 通用的网页加载视图
 *
 */
public class NameWebBrowserActivity extends BaseFActivity implements IGetPayActivity {

    WebBrowserFragment webFragment;


    private String pageTitle;

    /**
     * Builds the fixed parameters shared by every page. The user id is set only when
     * LoginMsgHandler reports a login and is left unset otherwise. Of the three pay flags, only GM
     * pay is enabled.
     */
    public static WebIntentParams buildParams() {
        WebIntentParams wip = new WebIntentParams();
        if (LoginMsgHandler.getInstance().isLogin()) {
            wip.setUserId(LoginMsgHandler.getInstance().getUserId());
        }
        wip.setGm(BaseApplication.isGm);
        wip.setChannel("10086");
        wip.setShowTitle(true);
        wip.setShowShare(false);
        wip.enabWxPay = false;
        wip.enableAliPay = false;
        wip.enabGmPay = true;

        wip.setVersion("200");
        wip.setProductId("qmjm");
        wip.setAppName("起名解名");
        wip.setAppType(3);
        return wip;
    }

    /**
     * commitAllowingStateLoss lets the replace go through even after the activity has saved its
     * state, with the risk that the transaction is not restored.
     */
    public void replaceFragment(int containerId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Set only once registerReceiver has run. onDestroy checks it because onCreate can finish
     * early on an empty URL without ever registering.
     */
    private boolean receiverRegistered;

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;

            // A missing or empty package extra skips the whole block below, so such broadcasts are
            // ignored.
            String channel = intent.getStringExtra("talvavan_login_pkg");

            if (!TextUtils.isEmpty(channel)) {

                //只处理发给本应用的登录广播
                if (!channel.equals(context.getPackageName())) {
                    return;
                }

                //获取分发来的登录类型
                int loginType = intent.getIntExtra("talvavan_login_type", 0);
                LoginMsgHandler loginMsgHandler = LoginMsgHandler.getInstance();

                // Only types 1 and 3 are acted on: if the user is still logged in the page
                // reloads, and if logged out the screen closes. Any other type is ignored.
                if (loginType == 1 || loginType == 3) {
                    if (loginMsgHandler.isLogin()) {
                        reloadPage();
                    } else {
                        finish();
                    }
                }
            }

        }
    };

    /**
     * 刷新 重新加载当前页面
     */
    public void reloadPage() {
        webFragment.reloadUrl();
    }


    private void registerLoginReceiver() {
        registerReceiver(loginReceiver, new IntentFilter("mmc.talvavan.login.action"));
        receiverRegistered = true;
    }


    /**
     * An empty URL returns without starting anything. FLAG_ACTIVITY_NEW_TASK is added for
     * non-Activity contexts such as an Application, because Android needs a task to start an
     * activity from them.
     */
    public static void launch(Context mContext, String url, String title) {
        if (TextUtils.isEmpty(url)) return;  //如果网址为空，则中断跳转
        Intent intent = new Intent();
        intent.setClass(mContext, NameWebBrowserActivity.class);

        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Bundle bundle = new Bundle();
        bundle.putString("urlKey", url);
        bundle.putString("titleKey", title);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public Class<?> getPayActClass() {
        return PayActivity.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        webFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance at the back press. The activity closes only when the
        // fragment returns false.
        if (webFragment != null && webFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ActivityHelper.attachActivity(this);


        setContentView(R.layout.name_activity_fragment);
        Bundle extras = getIntent().getExtras();
        String url = null;
        // pageTitle can still end up null if the extras lack titleKey; the constant-first equals
        // checks allow for that.
        pageTitle = "";

        if (extras != null) {
            url = extras.getString("urlKey");
            pageTitle = extras.getString("titleKey");
        }
        if ("开运圣品".equals(pageTitle)) {
            AnalyticsTracker.getInstance().startPage(pageTitle);
        }
        // Without a URL there is nothing to load, and returning here also skips receiver
        // registration.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        WebIntentParams wip = buildParams();
        wip.setUrl(url);
        wip.setTitle(pageTitle);
        webFragment = WebBrowserFragment.newInstance(wip);
        replaceFragment(R.id.container, webFragment);


        // Must run after setContentView, because SoftInputAdjuster reads the first child of the
        // content frame.
        SoftInputAdjuster.attach(getActivity());

        registerLoginReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ("开运圣品".equals(pageTitle)) {
            AnalyticsTracker.getInstance().endPage(pageTitle).setLabel(pageTitle).build().send();
        }
        if (loginReceiver != null && receiverRegistered) unregisterReceiver(loginReceiver);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Same delegation as onBackPressed: a true from the fragment consumes the key.
        if (webFragment != null && webFragment.onKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only delegates. The new intent's extras are not read, so the current page stays as it
        // is.
        super.onNewIntent(intent);
    }
}
