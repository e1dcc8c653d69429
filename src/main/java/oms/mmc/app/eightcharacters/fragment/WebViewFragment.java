/*
 * Shows web content in a fragment built on BackPressHandler, which supplies the web view, its
 * helper and the intent parameters. It pins text zoom at 100%, sets the top bar's title, and makes
 * its back icon finish the host activity. It also exposes a Java bridge to page scripts under two
 * interface names. The pay activity used by the bridge comes from the host activity when the host
 * provides one.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talvavan.pay.PayActivity;

import base.BackPressHandler;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.net.NameWebJsCallJava;
import oms.mmc.fastlist.view.TopBarView;
import oms.mmc.web.IGetPayActivity;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import oms.mmc.web.WebIntentParams;

public class WebViewFragment extends BackPressHandler {

    /**
     * Read from the "param1" argument in onCreate. newInstance does not put that key, so this
     * stays false unless the key is added to the arguments some other way.
     */
    private boolean hideBackIcon;

    @Override
    public void initView() {
        super.initView();
        // 禁止文字缩放，不受系统字号设置影响，字体大小固定为100%
        mWebView.getSettings().setTextZoom(100);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TopBarView topBarView = (TopBarView) findViewById(R.id.web_topBar);
        if (topBarView != null) {
            topBarView.setTitle(mWebIntentParams.getTitle());
        }
        ImageView backIcon = (ImageView) findViewById(R.id.iv_top_left);
        if (hideBackIcon) {
            backIcon.setVisibility(View.GONE);
        }
        if (backIcon != null) {
            backIcon.setOnClickListener(this::onBackClicked);
        }
    }

    /**
     * Finishes the whole host activity rather than navigating back inside the web history.
     */
    private void onBackClicked(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected void registerJsBridge() {
        Class<?> payClass;
        // A host activity implementing IGetPayActivity chooses the pay screen; any other host
        // falls back to the library's PayActivity.
        if (getActivity() instanceof IGetPayActivity) {
            payClass = ((IGetPayActivity) getActivity()).getPayActClass();
        } else {
            payClass = PayActivity.class;
        }
        NameWebJsCallJava nameWebJsCallJava = new NameWebJsCallJava(getActivity(), payClass, mWebView, mWebIntentParams);
        MMCJsCallJava javaObject = new MMCJsCallJava(nameWebJsCallJava);
        // Both interfaces wrap the same NameWebJsCallJava instance, so scripts calling either name
        // reach the same handler state.
        mWebHelper.addJavascriptInterface(javaObject, "lingjiWebApp");
        mWebHelper.addJavascriptInterface(new MMCJsCallJavaV2(nameWebJsCallJava), "MMCWKEventClient");
    }

    public static WebViewFragment newInstance(WebIntentParams args) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        // With null params the fragment gets no arguments at all, so getArguments returns null and
        // onCreate skips reading "param1".
        if (args != null) {
            bundle.putParcelable("com_velviria_web_intent_params", args);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            hideBackIcon = getArguments().getBoolean("param1");
        }
    }
}
