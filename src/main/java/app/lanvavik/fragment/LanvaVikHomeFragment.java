/*
 * Shows the current client's profile header above a WebView home page and routes web navigation
 * and JavaScript calls to native screens. Once the base class sees the view created and visible,
 * onInitData fetches the call model and click listener from LanvaVikManager. It then sets up the
 * WebViewHelper bridge, its clients and JavaScript interfaces, loads homeUrl and fills the header.
 * HomeWebViewClient and HomeWebChromeClient switch between the loading, content and refresh
 * layouts from page events. Every link the page follows is either handed to a payment intercept or
 * opened in LanvaVikDetailActivity, and user-info broadcasts refill the header.
 */
package app.lanvavik.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velviria.lib.jieyizhuanqu.Interface.LanvaVikBaseCallModel;
import com.velviria.lib.jieyizhuanqu.Interface.LanvaVikBaseClickListener;
import com.velviria.lib.jieyizhuanqu.Interface.LanvaVikWebIntercept;
import com.velviria.lib.jieyizhuanqu.Interface.iml.LanvaVikJsCallJavaImpl;
import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.Util.LanvaVikDateUtil;
import com.velviria.lib.jieyizhuanqu.Util.LanvaVikUtil;
import com.velviria.lib.jieyizhuanqu.bean.LanvaVikClientData;
import com.velviria.lib.jieyizhuanqu.model.LanvaVikConstants;
import com.velviria.lib.jieyizhuanqu.model.LanvaVikManager;
import com.velviria.lib.jieyizhuanqu.ui.activity.LanvaVikDetailActivity;

import com.talvavan.pay.PayActivity;
import oms.mmc.tools.OnlineData;
import oms.mmc.util.MMCUtil;
import oms.mmc.web.IGetPayActivity;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import oms.mmc.web.MMCWebChromeClient;

public class LanvaVikHomeFragment extends LanvaVikBaseFragment implements View.OnClickListener {
    LanvaVikBaseClickListener clickListener;
    LanvaVikBaseCallModel callModel;
    TextView userSexView, userNameView, userBirthdayView;
    ImageView userHeaderView, userExampleView;
    WebView webView2;
    /**
     * Set in onCreate to LanvaVikConstants.Urls.getHomeUrl(), then replaced by the online
     * "obtain_home_url" parameter when that is non-empty.
     */
    String homeUrl;
    // 加载布局
    View showLayout, loadingLayout, refreshLayout;
    protected oms.mmc.web.WebViewHelper jsBridge;
    /**
     * Built once by showSslWarning and reused; its buttons act on whichever handler sslHandler
     * holds when clicked.
     */
    private AlertDialog sslDialog;
    private SslErrorHandler sslHandler;

    /**
     * 判断是否为付款的特殊协议
     *
     * @param url 网址路由
     */
    private boolean shouldInterceptPay(String url) {
        // Matches the weixin and alipays payment schemes and the Alipay mobile cashier page. The
        // first two checks use startsWith and the last two contains, so the latter match anywhere
        // in the URL. Any other URL, or no registered intercept, returns false.
        if (url.startsWith("weixin://wap/pay")
                || url.startsWith("alipays://platformapi/startapp")
                || url.contains("alipays://platformapi/startApp")
                || url.contains("https://mclient.alipay.com/cashier/mobilepay.htm")) {
            LanvaVikWebIntercept webIntercept = LanvaVikManager.getInstance().getWebIntercept();
            if (webIntercept != null) {
                // The intercept's answer becomes the return value, so it decides whether
                // shouldOverrideUrlLoading stops there.
                return webIntercept.payIntercept();
            }
        }
        return false;
    }

    /**
     * 填充用户数据
     */
    private void fillUserDetail() {
        // callModel is assigned only in onInitData, so a user-info broadcast arriving before the
        // first init leaves the header untouched.
        if (callModel == null)
            return;
        LanvaVikClientData clientData = callModel.getClientInfo();
        if (clientData.getIsExample()) {
            userExampleView.setVisibility(View.VISIBLE);
        } else {
            userExampleView.setVisibility(View.GONE);
        }
        // Gender 1 shows the male label and head image; any other value falls to the female
        // branch.
        if (clientData.getGender() == 1) {
            userSexView.setText("男");
            userHeaderView.setImageResource(R.drawable.lanvavik_person_user_head_man);
        } else {
            userHeaderView.setImageResource(R.drawable.lanvavik_person_user_head);
            userSexView.setText("女");
        }
        String nameShow = clientData.getName();
        if (TextUtils.isEmpty(nameShow)) {
            userNameView.setText("");
        } else {
            userNameView.setText(nameShow);
        }
        String birthdayShow = clientData.getBirthday();
        // An empty birthday clears the label instead of being passed to formatBirthday along with
        // the exact-hour flag.
        if (TextUtils.isEmpty(birthdayShow)) {
            userBirthdayView.setText("");
        } else {
            userBirthdayView.setText(LanvaVikDateUtil.formatBirthday(birthdayShow, clientData.getIsExactHour()));
        }
    }

    public static LanvaVikHomeFragment newInstance(boolean homeItemClick) {
        return newInstanceWithTop(homeItemClick, false);
    }

    public static LanvaVikHomeFragment newInstanceWithTop(boolean homeItemClick, boolean requestTop) {
        Bundle args = new Bundle();
        // markHomeLazy makes onCreate call setUserVisibleHint(true), so init runs as soon as the
        // view is created even without a pager hint; markNeedTop is passed to requestTopView.
        args.putBoolean("markHomeLazy", homeItemClick);
        args.putBoolean("markNeedTop", requestTop);
        LanvaVikHomeFragment fragment = new LanvaVikHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载首页地址
     */
    private void loadHomeUrl() {
        // The empty default means a missing online value keeps the constant URL set just before in
        // onCreate.
        String loadHomeUrl = OnlineData.getInstance().getParam(LanvaVikManager.getInstance().getContext(), "obtain_home_url", "");
        if (!TextUtils.isEmpty(loadHomeUrl)) {
            homeUrl = loadHomeUrl;
        }
    }

    @Override
    protected void onUserInfoChanged() {
        fillUserDetail();
    }

    /**
     * 页面需要的一些配置和资料的填充
     *
     */
    protected void loadPageUrl() {
        // WebView相关设置
        Class<?> clazz = PayActivity.class;
        // A host activity can supply its own payment activity by implementing IGetPayActivity;
        // otherwise PayActivity is used.
        if (getActivity() instanceof IGetPayActivity) {
            clazz = ((IGetPayActivity) getActivity()).getPayActClass();
        }
        // 拿到支付Activity的Class
        LanvaVikJsCallJavaImpl jieyijsCall = new LanvaVikJsCallJavaImpl(getActivity(), clazz, webView2, LanvaVikUtil.createWebParams(""));
        // One LanvaVikJsCallJavaImpl backs both bridge names, so "lingjiWebApp" and
        // "MMCWKEventClient" reach the same handler.
        MMCJsCallJava appCallJava = new MMCJsCallJava(jieyijsCall);
        jsBridge.addJavascriptInterface(appCallJava, "lingjiWebApp");
        MMCJsCallJavaV2 appCallJavaV2 = new MMCJsCallJavaV2(jieyijsCall);
        jsBridge.addJavascriptInterface(appCallJavaV2, "MMCWKEventClient");
    }


    /**
     * WebChromeClient
     */
    protected void initWebChromeClient() {
        ActivityResultCallback2 activityResultCallback = new ActivityResultCallback2();
        // The callback lets the chrome client start activities for results through the host
        // activity.
        HomeWebChromeClient webChromeClient = new HomeWebChromeClient(getActivity(), activityResultCallback);
        jsBridge.setWebChromeClient(webChromeClient);
    }

    protected void initPayWebView() {
        // Creates jsBridge; initWebViewClient, initWebChromeClient and loadPageUrl all use it, so
        // this must run first.
        jsBridge = new oms.mmc.web.WebViewHelper(webView2);
        jsBridge.setup();
        String appUserAgent = MMCUtil.getUserAgent(getActivity(), "lanvavik", false, "200");
        // Appends a fixed marker to the library-built user agent, giving
        // "<agent>{zxcs_method/100}", which every page loaded in this WebView receives.
        String theAgent = appUserAgent + "{zxcs_method/100}";
        jsBridge.setUserAgent(theAgent);
    }

    /**
     * WebViewClient
     */
    protected void initWebViewClient() {
        HomeWebViewClient webViewClient = new HomeWebViewClient(getActivity());
        jsBridge.setWebViewClient(webViewClient);
    }

    @Override
    public void onBindView(View view) {
        userHeaderView = (ImageView) findView(view, R.id.baZiUserInfoHeader);
        userExampleView = (ImageView) findView(view, R.id.baZiUserExample);
        userNameView = (TextView) findView(view, R.id.baZiUserInfoName);
        userSexView = (TextView) findView(view, R.id.baZiUserInfoSex);
        userBirthdayView = (TextView) findView(view, R.id.baZiUserInfoBirthday);
        // 解疑网页加载
        if (webView2 == null) {
            // Looked up only while still null. onBindView runs only for the first inflated root,
            // so one WebView is kept for the fragment's life.
            webView2 = (WebView) findView(view, R.id.lanvavik_webview);
        }
        setClickListener(view, R.id.baZiUserInfoLayout, this);
        setClickListener(view, R.id.lanvavik_look_order_lt, this);
        // All three ids route to onClick below; any id other than the user layout and refresh
        // button opens the order list.
        setClickListener(view, R.id.bazi_lanvavik_refresh_click, this);
        // 加载布局
        showLayout = findView(view, R.id.lanvavik_show_cdl);
        loadingLayout = findView(view, R.id.lanvavik_loading_rt);
        refreshLayout = findView(view, R.id.lanvavik_refresh_lt);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.baZiUserInfoLayout) {
            if (getActivity() != null) {
                clickListener.launchUserManager(getActivity());
            }
        } else if (id == R.id.bazi_lanvavik_refresh_click) {
            // 在加载页面刷新事件
            webView2.reload();
        } else {
            // Reached by lanvavik_look_order_lt, the only other id registered in onBindView.
            clickListener.launchLanvaVikOrder(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        // Hides and empties the WebView before the base onDestroy unregisters the receiver, and
        // destroys it afterwards. Any Throwable from destroy is swallowed so teardown finishes.
        if (webView2 != null) {
            webView2.setVisibility(View.GONE);
            webView2.removeAllViews();
        }
        super.onDestroy();
        if (webView2 != null) {
            try {
                webView2.destroy();
            } catch (Throwable ignored) {
            }
            if (webView2 != null) {
                webView2 = null;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate first calls requestTopView(false) and registers the user receiver; the
        // requestTopView call below then overrides that default.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getBoolean("markHomeLazy", false)) {
                // Marks the fragment visible now; lazyLoadIfReady still waits because no view has
                // been created yet.
                setUserVisibleHint(true);
            }
            boolean needTopView = bundle.getBoolean("markNeedTop", false);
            requestTopView(needTopView);
        }
        homeUrl = LanvaVikConstants.Urls.getHomeUrl();
        loadHomeUrl();
    }

    @Override
    public void onInitData() {
        // Fetched at first display rather than in onCreate, so the header and click handlers use
        // whatever LanvaVikManager holds at that moment.
        callModel = LanvaVikManager.getInstance().getCallModel();
        clickListener = LanvaVikManager.getInstance().getClickListener();
        // 页面布局相关
        initPayWebView();
        // Order matters: jsBridge exists from the previous call, both clients attach to it, and
        // loadPageUrl registers the JavaScript interfaces before the home URL loads, so the page
        // can use them from its first script.
        initWebViewClient();
        initWebChromeClient();
        // 页面需要的一些设置和参数
        loadPageUrl();
        // 首页资料
        webView2.loadUrl(homeUrl);
        // Runs after callModel is assigned above, so the header fills on first init.
        fillUserDetail();
    }

    @Override
    public View onLazyCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.lanvavik_fragment_home, container, false);
    }

    protected void showSslWarning(final SslErrorHandler handler) {
        // Stored on every call, so a new SSL error while the dialog is open is answered for the
        // newest handler.
        sslHandler = handler;
        if (sslDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(oms.mmc.R.string.oms_mmc_webView_ssl_warming_title));
            builder.setMessage(getString(oms.mmc.R.string.oms_mmc_webView_ssl_warming));
            builder.setPositiveButton(getString(oms.mmc.R.string.oms_mmc_webView_ssl_continue),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sslHandler.proceed();
                        }
                    });
            builder.setNegativeButton(getString(oms.mmc.R.string.oms_mmc_webView_ssl_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sslHandler.cancel();
                        }
                    });
            // Not cancelable, so the dialog closes only through proceed or cancel.
            builder.setCancelable(false);
            sslDialog = builder.create();
        }
        // Skips show() while the dialog is already up, so repeated errors don't stack dialogs.
        if (sslDialog != null && (!sslDialog.isShowing())) {
            sslDialog.show();
        }
    }

    public class HomeWebViewClient extends oms.mmc.web.BaseWebViewClient {
        /**
         * Set by onReceivedError and reset by each onPageStarted; onPageFinished reads it to
         * choose between the content and refresh layouts.
         */
        private boolean loadFailed = false;

        public HomeWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingLayout.setVisibility(View.GONE);
            if (loadFailed) {
                showLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                showLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                // Only on a successful load, runs the page's global MMCReady function.
                webView2.loadUrl("javascript:MMCReady()");
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadFailed = false;
            loadingLayout.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Example: a failed home load reaches here before onPageFinished, so the refresh
            // layout stays shown and its button reloads through onClick.
            loadFailed = true;
            showLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // Does not call super; the warning dialog answers through the handler, deciding
            // whether loading continues.
            showSslWarning(handler);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 先拦截，再调起页面
            if (shouldInterceptPay(url)) {
                // Returning true keeps the WebView from navigating to the payment URL.
                return true;
            }
            // Every other link also returns true, so the home page never navigates in place:
            // example clients only get a toast, others open the link in LanvaVikDetailActivity.
            if (callModel.getClientInfo().getIsExample()) {
                android.widget.Toast.makeText(getActivity(), R.string.bazi_lanvavik_toast_change_user_text, android.widget.Toast.LENGTH_SHORT).show();
            } else {
                // Example: a URL containing "apphideform", such as ".../item?apphideform=1",
                // passes showForm false to buildDetailUrl.
                boolean showForm = !url.contains("apphideform");
                LanvaVikDetailActivity.launch(getActivity(),
                        LanvaVikUtil.buildDetailUrl(url, showForm));
            }
            return true;
        }
    }

    public class HomeWebChromeClient extends MMCWebChromeClient {
        public HomeWebChromeClient(Activity activity, WebViewEventCallBack callBack) {
            super(activity, callBack);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Shows the loading layout for any progress below 100, alongside the page-started and
            // page-finished handling in HomeWebViewClient.
            if (newProgress == 100) {
                loadingLayout.setVisibility(View.GONE);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public class ActivityResultCallback2 implements MMCWebChromeClient.WebViewEventCallBack {
        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            // Results go to the host activity's onActivityResult, not to this fragment.
            getActivity().startActivityForResult(intent, requestCode);
        }
    }
}
