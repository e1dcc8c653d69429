/*
 * onCreate reads the WebIntentParams from the arguments. onViewCreated then builds the web view
 * helper with its clients and calls initView. Each resume reaches startLoad through
 * onUserVisible(true), where the loaded flag lets the bridges and url load only once per view.
 * onDestroyView destroys the web view and clears the flag, so a recreated view loads again.
 */
package base;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.web.BaseWebViewClient;
import oms.mmc.web.MMCWebChromeClient;
import oms.mmc.web.WebIntentParams;
import oms.mmc.web.WebViewHelper;

/**
 * A web page fragment: it shows the url of its WebIntentParams under a top bar, loads it the
 * first time the page is shown (registerJsBridge, then loadPageUrl), and takes the back key to step
 * back through the page's history.
 */
public class BackPressHandler extends KeyEventHandler {

    protected WebIntentParams mWebIntentParams;
    protected WebView mWebView;
    protected WebViewHelper mWebHelper;
    private boolean loaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the params stay null, and startLoad then never loads anything.
            mWebIntentParams = getArguments().getParcelable("com_velviria_web_intent_params");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_web_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebView = view.findViewById(R.id.web_webview);
        // The top bar's left icon goes to the activity's back handling, not straight to this
        // fragment's onBackPressed.
        view.findViewById(R.id.iv_top_left).setOnClickListener(v -> requireActivity().onBackPressed());
        mWebHelper = new WebViewHelper(mWebView);
        mWebHelper.setup();
        mWebHelper.setWebViewClient(new BaseWebViewClient(requireContext()));
        // The chrome client starts activities through this fragment, so their results return to
        // onActivityResult below and are passed on to the helper.
        mWebHelper.setWebChromeClient(new MMCWebChromeClient(requireActivity(), this::startActivityForResult));
        initView();
    }

    /** Runs once the web view is set up, before anything loads. */
    public void initView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reports visible; the loaded flag in startLoad stops later resumes from
        // loading again.
        onUserVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onHide();
    }

    /** The page is shown; the first time, it starts loading. */
    public void onUserVisible(boolean visible) {
        if (visible) {
            startLoad();
        }
    }

    /** The page is no longer shown. */
    public void onHide() {
    }

    /** Loads the page once: the script bridges first, then the url. */
    public void startLoad() {
        if (loaded || mWebIntentParams == null) {
            return;
        }
        // Set before the bridge and url steps, so a call that comes back into startLoad from them
        // returns early.
        loaded = true;
        registerJsBridge();
        loadPageUrl();
    }

    /** Adds the objects that the page's scripts call. */
    protected void registerJsBridge() {
    }

    protected void loadPageUrl() {
        mWebHelper.loadUrl(mWebIntentParams.getUrl());
    }

    public void reloadUrl() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /** Steps back through the page's history; false once there is nothing to go back to. */
    public boolean onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only for the back key when the page had history to step back through; any
        // other key is left to the activity.
        return keyCode == KeyEvent.KEYCODE_BACK && onBackPressed();
    }

    public Application getMMCApplication() {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        return requireActivity().getApplication();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebHelper != null) {
            mWebHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        // Cleared with the view, so the next onViewCreated and resume load the page into the new
        // web view.
        loaded = false;
        super.onDestroyView();
    }
}
