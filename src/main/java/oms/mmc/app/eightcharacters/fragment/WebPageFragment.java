/*
 * Extends WebViewHelper's setup for the WebView passed to the constructor; the base setup runs
 * first, so these two settings replace whatever it configured for them.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.view.View;
import android.webkit.WebView;

import oms.mmc.web.WebViewHelper;

/**
 * WebView 的显示设置
 */
public class WebPageFragment extends WebViewHelper {

    @Override
    public void setupWebView() {
        super.setupWebView();
        // 文字缩放固定为 100%，不随系统字体大小变化
        webSettings.setTextZoom(100);
        // 使用硬件加速层
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    }

    public WebPageFragment(WebView webView) {
        super(webView);
    }
}
