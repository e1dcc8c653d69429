/*
 * Handles an incoming notification intent and never shows its own UI. For the "action_zaixian"
 * action it sends a MobclickAgent event chosen by the "tongji" extra, plus a general push event,
 * then opens the "url" extra in WebBrowserActivity. openWebPage builds the web parameters, adding
 * the login token when one exists.
 */
package oms.mmc.app.eightcharacters.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.umeng.analytics.MobclickAgent;

import com.talvavan.lib.base.BaseApplication;
import oms.mmc.app.fragment.BaseMMCFragmentActivity;
import oms.mmc.web.WebIntentParams;

public class NotificationActivity extends BaseMMCFragmentActivity {

    public static void openWebPage(Context act, String url, boolean isLogin) {
        final WebIntentParams params = new WebIntentParams();
        params.setAppId("cn_bazipaipan");
        params.setShowTitle(true);
        params.setFullScreen(false);
        params.setAccessId("200");
        params.setModuleKey("bazipaipan");
        params.setUrl(url);
        params.setProductId("10086");

        params.setGender(3);
        params.setShowShare(true);
        params.setCanRefresh(true);
        // The token is attached only when it is non-empty.
        if (!TextUtils.isEmpty(LoginMsgHandler.getInstance().getToken())) {
            params.setToken(LoginMsgHandler.getInstance().getToken());
        }
        // Legacy mode is on for API 21 and below and off from 22 up. For example, SDK 21 gives
        // legacy true and SDK 22 gives false.
        if (Build.VERSION.SDK_INT > 21) {
            params.setLegacyMode(false);
        } else {
            params.setLegacyMode(true);
        }
        WebBrowserActivity.start(act, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final String act = intent.getAction();

        if ("action_zaixian".equals(act)) {
            String url = intent.getStringExtra("url");
            // A missing extra gives -1, which matches no branch, so only the general push event
            // below is sent.
            int bdpushTongji = intent.getIntExtra("tongji", -1);
            if (bdpushTongji == 0) {
                MobclickAgent.onEvent(BaseApplication.getInstance(), "yctab_mryctjdj", "财运推荐点击数（≤60分）");
            } else if (bdpushTongji == 1) {
                MobclickAgent.onEvent(BaseApplication.getInstance(), "yctab_mryctjdj", "事业推荐点击数（≤60分）");
            } else if (bdpushTongji == 2) {
                MobclickAgent.onEvent(BaseApplication.getInstance(), "yctab_mryctjdj", "爱情推荐点击数（≤60分）");
            } else if (bdpushTongji == 3) {
                MobclickAgent.onEvent(BaseApplication.getInstance(), "yctab_mryctjdj", "爱情推荐点击数（60-70分）");
            } else if (bdpushTongji == 4) {
                MobclickAgent.onEvent(BaseApplication.getInstance(), "yctab_mryctjdj", "爱情推荐点击数（≥80分）");
            }
            // push 统计
            MobclickAgent.onEvent(BaseApplication.getInstance(), "bdtxpushdj");
            openWebPage(getActivity(), url, false);
        }
        // Runs for every action, so this activity closes right after dispatching.
        finish();
    }

}
