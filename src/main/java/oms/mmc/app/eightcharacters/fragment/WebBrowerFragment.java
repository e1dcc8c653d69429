/*
 * Shows a web page in a WebView with a JavaScript bridge and reloads it after a login. The page
 * loads lazily, the first time the fragment becomes visible, from a URL built out of
 * mWebIntentParams. registerJsBridge exposes one bridge object under two JavaScript names, and its
 * MMCLogin opens the login flow when no one is logged in. A broadcast receiver, registered in
 * onCreate and removed in onDestroy, hears login results for this app's package and reloads the
 * page for login types 1 and 3, once the first load has happened.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.talvavan.pay.PayActivity;
import com.velviria.talvavan.login.core.LoginMsgHandler;

import base.BackPressHandler;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.WebBrowserActivity;
import oms.mmc.app.eightcharacters.implement.FslpSimJsCallJavaImpl;
import oms.mmc.fastlist.view.TopBarView;
import oms.mmc.util.MMCUtil;
import oms.mmc.web.IGetPayActivity;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import oms.mmc.web.WebIntentParams;

import util.AgentUtils;

/**
 * 网页
 */
public class WebBrowerFragment extends BackPressHandler {
    /**
     * Static, so every instance shares it: any instance sets it when it starts its first load, and
     * any hidden instance clears it.
     */
    public static boolean sPageVisible = false;

    public static WebBrowerFragment newInstance(WebIntentParams params) {
        WebBrowerFragment newFragment = new WebBrowerFragment();
        final Bundle bundle = new Bundle();
        // With null params no arguments are set at all.
        if (params != null) {
            bundle.putParcelable("com_velviria_web_intent_params", params);
            newFragment.setArguments(bundle);
        }
        return newFragment;
    }

    /**
     * Stays true until the first visible load; the login receiver reloads only after it turns
     * false.
     */
    public boolean mLoadPending = true;


    @Override
    public void onUserVisible(boolean visible) {
        super.onUserVisible(visible);
        if (visible && mLoadPending) {
            sPageVisible = true;
            startLoad();
            mLoadPending = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TopBarView topBarView = (TopBarView) view.findViewById(R.id.web_topBar);
        if (topBarView != null) {
            // The title is applied only when the layout has the top bar and the params carry a
            // non-null title.
            String name = mWebIntentParams.getTitle();
            if (name != null) {
                topBarView.setTitle(name);
            }
        }
    }

    @Override
    protected void registerJsBridge() {
        Class<?> clz = PayActivity.class;
        Activity activity = getActivity();
        // The payment screen class is PayActivity unless the host activity implements
        // IGetPayActivity and names its own.
        if (activity instanceof IGetPayActivity) {
            clz = ((IGetPayActivity) activity).getPayActClass();
        }
        FslDaShiSimJsCallJavaIml jsImpl = new FslDaShiSimJsCallJavaIml(getActivity(), clz, mWebView, mWebIntentParams);
        MMCJsCallJava js = new MMCJsCallJava(jsImpl);

        // The same jsImpl is exposed under both names, so pages that call either interface reach
        // the same handlers.
        mWebHelper.addJavascriptInterface(js, "lingjiWebApp");
        mWebHelper.addJavascriptInterface(new MMCJsCallJavaV2(jsImpl), "MMCWKEventClient");
    }

    @Override
    protected void loadPageUrl() {
        WebPageFragment fslpWebPageFragment = new WebPageFragment(mWebView);
        // The helper is created and set up here, before loadUrl is called.
        mWebHelper = fslpWebPageFragment;
        mWebHelper.setup();
        String url;
        url = mWebIntentParams.getUserId();
        // The user id is passed only when a token is present; an empty or null token gives a null
        // id.
        String id = TextUtils.isEmpty(mWebIntentParams.getToken()) ? null : url;
        String umsgAgentVersion = AgentUtils.getAgentVersion(getActivity());
        url = MMCUtil.buildUrl(getActivity(), mWebIntentParams.getUrl(), mWebIntentParams.getChannel(), id, umsgAgentVersion, mWebIntentParams.getExtra());
        mWebHelper.loadUrl(url);
    }

    private class FslDaShiSimJsCallJavaIml extends FslpSimJsCallJavaImpl {
        public FslDaShiSimJsCallJavaIml(Activity activity, Class<?> clz, WebView mFslWebView, WebIntentParams mWebIntentParams) {
            super(activity, clz, mFslWebView, mWebIntentParams);
        }

        /**
         * The msg argument is not read. When no one is logged in, the login screen opens, and a
         * WebBrowserActivity host also registers its own login receiver.
         */
        @Override
        public void MMCLogin(String msg) {
            LoginMsgHandler loginMsgHandler = LoginMsgHandler.getInstance();
            boolean passportLogin = loginMsgHandler.isLogin();
            if (!passportLogin) {
                loginMsgHandler.getMsgClick().goLogin(activity);
                if (activity instanceof WebBrowserActivity) {
                    ((WebBrowserActivity) activity).registerLoginReceiver();
                }
            }
        }
    }

    private BroadcastReceiver mLoginReceiver;

    public void registerLoginReceiver() {
        mLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                final String loginPkg = intent.getStringExtra("talvavan_login_pkg");
                if (TextUtils.isEmpty(loginPkg)) return;

                // Broadcasts for another package are ignored, as are those without the package
                // extra.
                if (loginPkg.equals(context.getPackageName())) {
                    final int type = intent.getIntExtra("talvavan_login_type", 0);
                    LoginMsgHandler.getInstance();
                    //重新加载页面
                    if (type == 1 || type == 3) {
                        // Only login types 1 and 3 reload, and only after the first load; a
                        // missing type extra reads as 0 and is ignored.
                        if (!mLoadPending) {
                            reloadUrl();
                        }
                    }
                }
            }
        };


        // Registered on the application context, and onDestroy unregisters it from that same
        // context.
        getMMCApplication().registerReceiver(mLoginReceiver, new IntentFilter("mmc.talvavan.login.action"));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册登录监听
        registerLoginReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws when the receiver is not registered; the catch keeps onDestroy
        // from failing in that case.
        try {
            if (mLoginReceiver != null) {
                getMMCApplication().unregisterReceiver(mLoginReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        sPageVisible = false;
    }
}
