/*
 * Single-container host page for the feature. launch packs a URL into params from
 * LanvaVikUtil.createWebParams. onCreate builds a FrameLayout with a generated id and, on first
 * creation only, puts either the web detail fragment or the home fragment into it.
 */
package com.velviria.lib.jieyizhuanqu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.velviria.lib.jieyizhuanqu.Util.LanvaVikUtil;
import com.velviria.lib.jieyizhuanqu.bean.LanvaVikWebIntentParams;

import app.lanvavik.fragment.LanvaVikHomeFragment;
import app.lanvavik.fragment.WebDetailFragment;

/**
 * 解疑页面：承载 WebDetailFragment 打开给定的地址；没有地址时承载解疑首页 LanvaVikHomeFragment。
 */
public class LanvaVikDetailActivity extends AppCompatActivity {

    private static final String KEY_PARAMS = "lanvavik_web_intent_params";

    public static void launch(Activity activity, String url) {
        Intent intent = new Intent(activity, LanvaVikDetailActivity.class);
        // Even a null url yields a params object, so launch always leads to the detail fragment.
        // The home fragment appears only when the intent carries no params at all, as with
        // LanvaVikManager's launchLanvaVikHome.
        intent.putExtra(KEY_PARAMS, LanvaVikUtil.createWebParams(url));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        // On recreation the fragment manager restores the existing fragment by itself. Adding
        // another here would stack a duplicate.
        if (savedInstanceState == null) {
            // The params are rebuilt through LanvaVikWebIntentParams.CREATOR.
            LanvaVikWebIntentParams params = getIntent().getParcelableExtra(KEY_PARAMS);
            // Without a page to open it shows the home of the feature.
            Fragment page = params == null ? LanvaVikHomeFragment.newInstance(true) : WebDetailFragment.newInstance(params);
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), page)
                    .commit();
        }
    }
}
