/*
 * Hosts a full-screen WebView page whose URL, channel, header visibility and payment settings come
 * from a parcelled LanvaVikWebIntentParams argument. onCreate validates that argument, and
 * onInitData then wires the WebViewHelper, page client, chrome client and JavaScript bridge before
 * loading the page. The inner ViewClient and ChromeClient switch the shared loading, content and
 * refresh views as pages start, progress, fail or finish. Payment results arriving in
 * onActivityResult are reported to the manager's pay callback and an unlock request, then
 * forwarded to the helper.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;
import com.talvavan.pay.TalvavanPayListener;
import com.talvavan.pay.model.PayOrderModel;
import com.velviria.lib.jieyizhuanqu.Interface.LanvaVikWebIntercept;
import com.velviria.lib.jieyizhuanqu.Interface.iml.LanvaVikJsCallJavaImpl;
import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.Util.UserDetailFormatter;
import com.velviria.lib.jieyizhuanqu.bean.LanvaVikClientData;
import com.velviria.lib.jieyizhuanqu.bean.LanvaVikWebIntentParams;
import com.velviria.lib.jieyizhuanqu.model.LanvaVikConstants;
import com.velviria.lib.jieyizhuanqu.model.LanvaVikManager;
import com.velviria.lib.jieyizhuanqu.view.NestedWebView;

import oms.mmc.app.core.ActivityLifeCallback;
import com.talvavan.pay.PayActivity;
import oms.mmc.util.MMCUtil;
import oms.mmc.web.BaseWebViewClient;
import oms.mmc.web.IGetPayActivity;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import oms.mmc.web.MMCWebChromeClient;
import oms.mmc.web.WebViewHelper;
import oms.mmc.web.WebViewPermissionHelper;

import app.common.AppLogger;
import app.order.net.OrderNetFacade;
import base.BackPressHandler;
import paysupport.PayEnvironment;
import lorvavia.Logger;

public class WebDetailFragment extends LanvaVikBaseFragment implements ActivityLifeCallback, View.OnClickListener {
    
    private static final String TAG = BackPressHandler.class.getSimpleName();
    
    TextView userDetailView;
    private AppBarLayout appBar;
    protected NestedWebView webView;
    View showView;
    View loadingView;
    View refreshView;

    TextView topTitleView;
    
    private WebViewPermissionHelper webHelper;
    private AlertDialog sslDialog;
    private SslErrorHandler sslHandler;

    protected WebViewHelper mmcWebView;
    protected LanvaVikWebIntentParams intentParams;
    

    /**
     * Returns true only when the URL matches one of the listed wallet or cashier schemes and the
     * manager supplies an intercept whose payIntercept() is true; any other URL returns false, so
     * normal loading continues.
     */
    private boolean shouldInterceptPayUrl(String  url) {
        if (url.startsWith("weixin://wap/pay")
            || url.startsWith("alipays://platformapi/startapp")
            || url.contains("alipays://platformapi/startApp")
            || url.contains("https://mclient.alipay.com/cashier/mobilepay.htm")) {
            LanvaVikWebIntercept intercept = LanvaVikManager.getInstance().getWebIntercept();
            if (intercept != null && intercept.payIntercept())  {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the formatted user summary from the manager's client info but leaves the view hidden;
     * it stays GONE unless something else makes it visible.
     */
    private void fillUserDetail() {
        LanvaVikClientData userData = LanvaVikManager.getInstance().getCallModel().getClientInfo();
        String name = userData.getName();
        String birthday = userData.getBirthday();
        int gender = userData.getGender();
        boolean isExactHour = userData.getIsExactHour();
        userDetailView.setVisibility(View.GONE);
        userDetailView.setText(UserDetailFormatter.format(name, LanvaVikConstants.UserGender.fromValue(gender), birthday, isExactHour));
    }


    /**
     * Arguments are attached only when params are given, so a null argument produces a fragment
     * that closes its activity in onCreate.
     */
    public static WebDetailFragment newInstance(LanvaVikWebIntentParams intent) {
        WebDetailFragment fragment = new WebDetailFragment();
        Bundle args = new Bundle();
        if (intent != null) {
            args.putParcelable("lanvavik_web_intent_params", intent);
            fragment.setArguments(args);
        }
        
        return fragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (webHelper != null) {
            webHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected boolean shouldRegisterReceiver() {
        return false;
    }

    /**
     * The host activity can choose the pay screen by implementing IGetPayActivity, and PayActivity
     * is the default otherwise. One handler instance is exposed to page scripts under two global
     * names, so pages using either name reach the same Java logic.
     */
    protected void initJsBridge() {
        
        Class payActClass;
        
        if (getActivity() instanceof IGetPayActivity) {
            payActClass = ((IGetPayActivity)getActivity()).getPayActClass();
        } else {
            payActClass = PayActivity.class;
        }
        
        LanvaVikJsCallJavaImpl jsCallJavaImpl = new LanvaVikJsCallJavaImpl(getActivity(), payActClass, webView, intentParams);

        MMCJsCallJava mmcJsCallJava = new MMCJsCallJava(jsCallJavaImpl);
        mmcWebView.addJavascriptInterface(mmcJsCallJava, "lingjiWebApp");

        MMCJsCallJavaV2 mmcJsCallJavaV2 = new MMCJsCallJavaV2(jsCallJavaImpl);
        mmcWebView.addJavascriptInterface(mmcJsCallJavaV2, "MMCWKEventClient");
    }

    /**
     * Pay results are parsed only when result data is present. On success the order id goes to the
     * pay callback and an unlock request is sent; on failure only the callback is told. Every
     * result is also passed to the WebView helper afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            PayEnvironment.handleActivityResult(requestCode, resultCode, data, new TalvavanPayListener() {
                @Override
                public void onPaySuccess(PayOrderModel payOrderModel) {
                    if (payOrderModel != null) {
                        LanvaVikManager.getInstance().getPayCallback().onPaySuccess(payOrderModel.getOrderId());
                        OrderNetFacade.getInstance().requestUnLockOrder(payOrderModel.getOrderId());
                    }


                    if (Logger.debug) {
                        Toast.makeText(getActivity(), "支付成功！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onPayFail(PayOrderModel payOrderModel) {
                    if (payOrderModel != null) {
                        LanvaVikManager.getInstance().getPayCallback().onPayFailure(payOrderModel.getOrderId());
                    }

                    if (Logger.debug) {
                        Toast.makeText(getActivity(), "支付失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        if (mmcWebView != null) {
            mmcWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void loadPageUrl() {
        String url = intentParams.getUrl();
        String configInfo = intentParams.getChannel();
        if (!TextUtils.isEmpty(configInfo) && !url.contains("channel")) {
            if (url.contains("?")) {
                url += "&";
            } else {
                url += "?";
            }
            url += "channel=";
            url +=  configInfo;
        }

        if (Logger.debug) {
            new StringBuilder().append("WebView 加载的链接：").append(url);
        }
        webView.loadUrl(url);
    }
    
    /**
     * Chrome client file or activity requests are started through the host activity via
     * ActivityResultCallback2.
     */
    protected void initWebChromeClient() {
        ActivityResultCallback2 webviewEventCallback2 = new ActivityResultCallback2();
        ChromeClient chromeClient = new ChromeClient(getActivity(), webviewEventCallback2);

        mmcWebView.setWebChromeClient(chromeClient);
    }

    /**
     * Must run first in onInitData, because the client, chrome client and bridge setup all use the
     * mmcWebView it creates.
     */
    protected void initPayWebView() {
        mmcWebView = new WebViewHelper(webView);
        mmcWebView.setup();

        String H5_ONLINE_VRESION = intentParams.getOnlinePayVersion();
        String productId = intentParams.getProductId();

        // The online pay version goes into the user agent only when a product id is set; otherwise
        // null is passed.
        String payVersion = null;
        if (!TextUtils.isEmpty(productId)) {
            payVersion = H5_ONLINE_VRESION;
        }
        String payUrl = MMCUtil.getUserAgent(getActivity(), intentParams.getAppSpell(), intentParams.isgm(), payVersion) + "{zxcs_method/100}";
        mmcWebView.setUserAgent(payUrl);
    }
    
    protected void initWebViewClient() {
        ViewClient webViewClient = new ViewClient(getActivity());
        mmcWebView.setWebViewClient(webViewClient);
    }

    /**
     * Returns true when the press was consumed by going back in page history, and false so the
     * host can handle it at the first page.
     */
    @Override
    public boolean onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onBindView(View view) {
        userDetailView = (TextView) findView(view, R.id.lanvavik_user_detail_tv);
        appBar = (AppBarLayout) findView(view, R.id.appLayout);
        webView = (NestedWebView) findView(view, R.id.lanvavik_webview);
        showView = findView(view, R.id.lanvavik_show_lt);
        loadingView = findView(view, R.id.lanvavik_loading_rt);
        refreshView = findView(view, R.id.lanvavik_refresh_lt);
        topTitleView = (TextView) findView(view, R.id.lanvavik_detail_top_title_tv);
        setClickListener(view, R.id.bazi_lanvavik_refresh_click, this);
        setClickListener(view, R.id.lanvavik_detail_top_left_ft, this);
    }

    /**
     * Only the refresh button reloads; the other registered view, the top-left header item,
     * finishes the activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bazi_lanvavik_refresh_click) {
            reloadUrl();
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Each failed check logs and finishes the host activity. After an empty URL there is no early
     * return, and nothing follows, so the method simply ends.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(true);
        
        Bundle arguments = getArguments();
        if (arguments == null) {
            AppLogger.printInfo(TAG, "getArguments 参数不能为空");

            getActivity().finish();
            return;
        }
        
        intentParams = arguments.getParcelable("lanvavik_web_intent_params");

        if (intentParams == null) {
            AppLogger.printInfo(TAG, "WebIntentParams 必须不能为空");
            getActivity().finish();
            return;
        }
        
        if (TextUtils.isEmpty(intentParams.getUrl())) {
            AppLogger.printInfo(TAG, "Url不能为空");
            getActivity().finish();
        }
    }

    /**
     * The view is hidden and emptied before the parent teardown and destroyed after it. Any
     * Throwable from destroy() is ignored, so the field is still cleared.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
        }
        super.onDestroy();

        if (webView != null) {
            try {
                webView.destroy();
            } catch (Throwable e) {

            }
            if (webView != null) {
                webView = null;
            }
        }
    }

    @Override
    public void onInitData() {

        // The header bar visibility follows the params flag each time data is initialised.
        if (intentParams.isNeedHead()) {
            appBar.setVisibility(View.VISIBLE);
        } else {
            appBar.setVisibility(View.GONE);
        }

        initPayWebView();
        initWebViewClient();
        initWebChromeClient();
        initJsBridge();

        // The page loads only after the user agent, clients and script interfaces are in place, so
        // the first page already sees them.
        loadPageUrl();

        fillUserDetail();

        // The permission helper is created once and reused if onInitData runs again.
        if (webHelper == null) {
            webHelper = new WebViewPermissionHelper(getActivity(), webView);
        }
        webHelper.start();
    }

    @Override
    public View onLazyCreateView(LayoutInflater inflater, ViewGroup v, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lanvavik_fragment_detail, v, false);
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    public void reloadUrl() {
        webView.reload();
    }
    
    /**
     * The handler is stored in a field on every call and the dialog is built only once, so its
     * buttons always act on the latest handler. The dialog cannot be dismissed without a choice,
     * and it is shown only if it is not already visible.
     */
    protected void showSslWarning(final SslErrorHandler handler)  {
        sslHandler = handler;
        if (sslDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(oms.mmc.R.string.oms_mmc_webView_ssl_warming_title));
            builder.setMessage(getString(oms.mmc.R.string.oms_mmc_webView_ssl_warming));

            builder.setPositiveButton(getString(oms.mmc.R.string.oms_mmc_webView_ssl_continue), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sslHandler.proceed();
                }
            });
            builder.setNegativeButton(getString(oms.mmc.R.string.oms_mmc_webView_ssl_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sslHandler.cancel();
                }
            });
            builder.setCancelable(false);
            sslDialog = builder.create();
        }
        if (sslDialog != null && !sslDialog.isShowing()) {
            sslDialog.show();
        }
    }

    /**
     * Tracks whether the current load failed, so that onPageFinished, which also fires after an
     * error, can show the refresh view instead of the content.
     */
    public class ViewClient extends BaseWebViewClient {
        private boolean errorOccurred = false;

        public ViewClient(Context context) {
            super(context);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingView.setVisibility(View.GONE);

            // On a clean finish the page script function MMCReady is called through a javascript:
            // URL; it is skipped after an error.
            if (errorOccurred) {
                showView.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
            } else {
                showView.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);

                webView.loadUrl("javascript:MMCReady()");
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Each new navigation clears the error from the previous one.
            errorOccurred = false;

            loadingView.setVisibility(View.VISIBLE);
            showView.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            errorOccurred = true;
            showView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);

            refreshView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (intentParams.isgm()) {
                showSslWarning(handler);
            } else {
                handler.cancel();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Pay URLs are checked before the base client, so an intercepted one is never handled
            // by the base class.
            if (shouldInterceptPayUrl(url)) {
                return true;
            }

            if (super.shouldOverrideUrlLoading(view, url)) {
                return true;
            }

            return false;
        }
    }

    public class ChromeClient extends MMCWebChromeClient {
        public ChromeClient(Activity activity, MMCWebChromeClient.WebViewEventCallBack webviewEventCallback) {
            super(activity, webviewEventCallback);
        }


        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * The loading view shows until progress reaches 100. The parent implementation is not
         * called here.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Empty titles are ignored, so the previous header text stays.
            if (topTitleView != null && !TextUtils.isEmpty(title)) {
                topTitleView.setText(title);
            }
        }
    }

    /**
     * Starts requests from the host activity rather than the fragment.
     */
    public class ActivityResultCallback2 implements MMCWebChromeClient.WebViewEventCallBack {
        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            getActivity().startActivityForResult(intent, requestCode);
        }
    }
}
