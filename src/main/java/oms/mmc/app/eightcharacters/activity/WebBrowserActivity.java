/*
 * Hosts the app's web page fragment in the shared web browser activity, with an optional top-bar
 * layout taken from the intent and ads switched by an intent flag. A login broadcast receiver,
 * once registered, resyncs the user and orders when the app's own login reports type 1 or 3, and
 * it is unregistered on destroy. The static start method opens the screen and falls back to
 * opening the URL externally when the activity can't be started.
 */
package oms.mmc.app.eightcharacters.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.velviria.talvavan.login.core.LoginMsgHandler;

import helper.ActivityHelper;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.fragment.WebBrowerFragment;
import oms.mmc.app.eightcharacters.net.ContactRepository;
import oms.mmc.util.MMCUtil;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.MMCTopBarView;

import lorvavia.Logger;

@TargetApi(7)
public class WebBrowserActivity extends oms.mmc.app.WebBrowserActivity {

    @Override
    protected void createFragment(WebIntentParams params) {
        browserFragment = WebBrowerFragment.newInstance(params);
        addFragment(R.id.com_velviria_frame_container, browserFragment);
    }

    @Override
    protected void configureTopBar(MMCTopBarView topbarview) {
        // -1 means the extra is absent, which keeps the default top bar layout.
        int layout = getIntent().getIntExtra("topbarview_layout", -1);
        if (layout != -1) {
            topbarview.setLayout(layout);
        }
    }

    private BroadcastReceiver loginReceiver;

    /**
     * 登录状态同步
     */
    public void registerLoginReceiver() {
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String pkg = intent.getStringExtra("talvavan_login_pkg");
                // Broadcasts carrying another package name are ignored, and TextUtils.isEmpty
                // stops a missing extra before equals is called.
                if (!TextUtils.isEmpty(pkg) && pkg.equals(context.getPackageName())) {
                    int type = intent.getIntExtra("talvavan_login_type", 0);
                    LoginMsgHandler.getInstance();
                    if (type == 1 || type == 3) {
                        ContactRepository.getInstance().syncUserIfLoggedIn(null);
                        ContactRepository.getInstance().syncOrders();
                    }
                }
            }
        };
        registerReceiver(loginReceiver, new IntentFilter("mmc.talvavan.login.action"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ads are requested only when the caller set isshowad, which defaults to false.
        requestAds(getIntent().getBooleanExtra("isshowad", false));
        ActivityHelper.attachActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null when registerLoginReceiver was never called, so there is nothing to
        // unregister.
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
    }

    public static void start(Context context, WebIntentParams intentParams) {
        // An empty or null URL starts nothing.
        if (TextUtils.isEmpty(intentParams.getUrl())) {
            return;
        }
        Intent intent = new Intent(context, WebBrowserActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("com_velviria_web_intent_params", intentParams);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // If the start fails, for example because the activity is not declared, the URL is
            // opened through MMCUtil instead.
            Logger.error("是否忘记在manifest里声明 <activity name=\"WebBrowserActivity\" />", e);
            MMCUtil.openUrl(context, intentParams.getUrl());
        }
    }
}
