package com.velviria.lib.jieyizhuanqu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.velviria.lib.jieyizhuanqu.Util.LanvaVikUtil;
import com.velviria.lib.jieyizhuanqu.bean.LanvaVikWebIntentParams;

import app.lanvavik.fragment.WebDetailFragment;

/**
 * 解疑详情页：承载 WebDetailFragment，打开给定的地址。
 */
public class LanvaVikDetailActivity extends AppCompatActivity {

    private static final String KEY_PARAMS = "lanvavik_web_intent_params";

    public static void launch(Activity activity, String url) {
        Intent intent = new Intent(activity, LanvaVikDetailActivity.class);
        intent.putExtra(KEY_PARAMS, LanvaVikUtil.createWebParams(url));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            LanvaVikWebIntentParams params = getIntent().getParcelableExtra(KEY_PARAMS);
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), WebDetailFragment.newInstance(params))
                    .commit();
        }
    }
}
