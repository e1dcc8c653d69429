/*
 * Connects a page's file input to an activity result. onShowFileChooser keeps the WebView's
 * callback and asks the host to start the chooser intent with REQUEST_FILE_CHOOSER. The host must
 * forward its onActivityResult here so that the chosen URIs reach the page. Only one pick is held
 * at a time.
 */
package oms.mmc.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Lets a page pick a file: the chooser is started through the host's callback, and the result
 * comes back through onActivityResult.
 */
public class MMCWebChromeClient extends WebChromeClient {

    /**
     * The host passes every result here, so this code must not clash with the host's own request
     * codes.
     */
    public static final int REQUEST_FILE_CHOOSER = 1001;

    protected final Activity activity;
    private final WebViewEventCallBack callBack;
    private ValueCallback<Uri[]> filePathCallback;

    public MMCWebChromeClient(Activity activity, WebViewEventCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Without a host callback, returning false leaves the request to the WebView's default
        // handling.
        if (callBack == null) {
            return false;
        }
        // Held until the result arrives. A second request before then replaces it, and the first
        // callback gets no answer.
        this.filePathCallback = filePathCallback;
        callBack.startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        // parseResult gives null when the user cancels, which tells the page that no file was
        // chosen.
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        // Cleared so that a later result with the same code does nothing.
        filePathCallback = null;
    }

    public interface WebViewEventCallBack {
        void startActivityForResult(Intent intent, int requestCode);
    }
}
