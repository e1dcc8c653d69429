/*
 * Wraps one WebView and the WebSettings taken from it at construction. setup applies the fixed
 * script, storage and viewport settings. Clients and script bridges pass straight through to the
 * view, and loadUrl hands every url to ServerHost.of before loading it. The helper keeps the
 * chrome client it was given so that onActivityResult can forward file-chooser results to it
 * later.
 */
package oms.mmc.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.config.ServerHost;

/**
 * Sets a WebView up for the app's pages (scripts, storage, zoom), loads them from the host that the
 * host setting names, and passes the page's clients, bridges and results to it.
 */
public class WebViewHelper {

    protected WebView webView;
    protected WebSettings webSettings;
    private WebChromeClient chromeClient;

    public WebViewHelper(WebView webView) {
        this.webView = webView;
        // The settings object is fetched once. Later calls such as setUserAgent change this same
        // instance.
        this.webSettings = webView.getSettings();
    }

    public void setup() {
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView() {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
    }

    public void setUserAgent(String userAgent) {
        webSettings.setUserAgentString(userAgent);
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        // The client is remembered only when it is set through this helper. A client set directly
        // on the WebView will not receive results from onActivityResult.
        chromeClient = client;
        webView.setWebChromeClient(client);
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        webView.loadUrl(ServerHost.of(url));
    }

    /** Hands a file the page asked for back to the chrome client that asked. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an MMCWebChromeClient receives the result. A null client or any other type fails
        // the instanceof test, and the result is dropped.
        if (chromeClient instanceof MMCWebChromeClient) {
            ((MMCWebChromeClient) chromeClient).onActivityResult(requestCode, resultCode, data);
        }
    }
}
