/*
 * Shows one web page inside a fragment, set up entirely from the WebIntentParams given to
 * newInstance. onCreate reads the params from the arguments. onViewCreated then wires the title,
 * progress bar and WebView through WebViewHelper, registers the script bridges, and loads the url
 * that buildUrl returns. The host activity must call onKeyDown or onBackPressed itself, because
 * they are plain methods rather than fragment callbacks. Activity results are handed on to
 * webHelper, and the WebView is destroyed together with the fragment's view.
 */
package browser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talvavan.appqingmingjieming.R;

import oms.mmc.web.BaseWebViewClient;
import oms.mmc.web.IGetPayActivity;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import oms.mmc.web.MMCWebChromeClient;
import oms.mmc.web.SimJsCallJavaImpl;
import oms.mmc.web.WebIntentParams;
import oms.mmc.web.WebViewHelper;

/**
 * An in-app web page: the url of its WebIntentParams with the app's channel, the page title in a
 * bar, and the "lingjiWebApp"/"MMCWKEventClient" bridges for the page's scripts.
 */
public class WebBrowserFragment extends Fragment {

    /**
     * Bundle key for the parcelled WebIntentParams; newInstance writes it and onCreate reads it,
     * so both must use this same key.
     */
    private static final String ARG_PARAMS = "com_velviria_web_intent_params";

    protected WebIntentParams webIntentParams;
    protected WebView webView;
    protected WebViewHelper webHelper;
    private ProgressBar progressBar;

    public static WebBrowserFragment newInstance(WebIntentParams params) {
        WebBrowserFragment fragment = new WebBrowserFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAMS, params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments webIntentParams stays null, and onViewCreated then leaves the page
        // blank.
        if (getArguments() != null) {
            webIntentParams = getArguments().getParcelable(ARG_PARAMS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.web_browser_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = view.findViewById(R.id.web_browser_title);
        progressBar = view.findViewById(R.id.web_browser_progress);
        webView = view.findViewById(R.id.web_browser_webview);
        // With no params the WebView stays empty and webHelper stays null, which is why
        // onActivityResult checks it before forwarding.
        if (webIntentParams == null) {
            return;
        }
        titleView.setText(webIntentParams.getTitle());
        titleView.setVisibility(webIntentParams.isShowTitle() ? View.VISIBLE : View.GONE);

        webHelper = new WebViewHelper(webView);
        webHelper.setup();
        webHelper.setWebViewClient(new BaseWebViewClient(requireContext()));
        // Activities the chrome client starts go through this fragment's startActivityForResult,
        // so their results arrive in onActivityResult below.
        webHelper.setWebChromeClient(new MMCWebChromeClient(requireActivity(), this::startActivityForResult) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides only at 100 and shows again as soon as a new load reports less.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        // Bridges are added before loadUrl because WebView exposes added interfaces only to pages
        // loaded afterwards.
        addJsInterfaces();
        webHelper.loadUrl(buildUrl());
    }

    protected void addJsInterfaces() {
        Class<?> payClass = null;
        // A host that is not an IGetPayActivity gives the bridge a null pay class.
        if (getActivity() instanceof IGetPayActivity) {
            payClass = ((IGetPayActivity) getActivity()).getPayActClass();
        }
        // Both bridges share this one implementation, so calls under either script name reach the
        // same handler.
        SimJsCallJavaImpl jsImpl = new SimJsCallJavaImpl(getActivity(), payClass, webView, webIntentParams);
        webHelper.addJavascriptInterface(new MMCJsCallJava(jsImpl), "lingjiWebApp");
        webHelper.addJavascriptInterface(new MMCJsCallJavaV2(jsImpl), "MMCWKEventClient");
    }

    /** The page url with the app's channel, unless the url names a channel itself. */
    private String buildUrl() {
        String url = webIntentParams.getUrl();
        String channel = webIntentParams.getChannel();
        // An empty or null channel, or a url that already has channel as a query key, leaves the
        // url unchanged.
        if (TextUtils.isEmpty(channel) || url.contains("?channel=") || url.contains("&channel=")) {
            return url;
        }
        // For example, /p with channel c1 becomes /p?channel=c1, and /p?a=1 becomes
        // /p?a=1&channel=c1.
        return url + (url.contains("?") ? "&" : "?") + "channel=" + channel;
    }

    public void reloadUrl() {
        if (webView != null) {
            webView.reload();
        }
    }

    /** Steps back through the page's history; false once there is nothing to go back to. */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other key, or back with no history left, returns false so the host handles it as
        // usual.
        return keyCode == KeyEvent.KEYCODE_BACK && onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webHelper != null) {
            webHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The WebView goes with the view that holds it; a recreated view inflates a fresh one.
            webView.destroy();
        }
        super.onDestroyView();
    }
}
