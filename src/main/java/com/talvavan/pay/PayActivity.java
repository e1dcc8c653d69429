/*
 * Hosts a single payment fragment chosen by the boolean extra com_velviria_pay_is_google_pay and
 * guards leaving with a confirm dialog. The top bar's back button and the system back key both end
 * in onBackPressed, which opens the dialog until allowExit is set. Confirming records the choice,
 * sets a result with pay_status 4 and calls onBackPressed again, which then finishes normally.
 * Activity results are passed on to the fragment.
 */
package com.talvavan.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import billing2.GmPayFragment;

import base.KeyEventHandler;

import stats.StatisticsAgent;

import paysupport.PayStatistics;

import oms.mmc.app.fragment.BaseFragmentActivity;
import oms.mmc.widget.MMCTopBarView;

/**
 * 支付Activity
 */
public class PayActivity extends BaseFragmentActivity {
    public static final int DEFAULT_STATUS = 0;
    protected boolean allowExit = false;
    protected MMCTopBarView topBar;
    protected KeyEventHandler payFragment;

    private void trackGoBack(boolean isConfirm) {
        String state = isConfirm ? "确定" : "取消";
        StatisticsAgent.onEvent(getActivity(), "V3_Pay_GoBack", state);
        PayStatistics.onEvent("V3_Pay_GoBack", state);
    }

    private void initTopBar() {
        topBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        topBar.getTopTextView().setText(R.string.pay_activity_title);
        topBar.getRightButton().setVisibility(View.GONE);
    }

    protected void showCancelDialog() {
        final PayConfirmDialog dialog = new PayConfirmDialog(getActivity());
        dialog.setContent(R.string.pay_user_cancel_tip);
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackGoBack(true);
                // Must be set before the onBackPressed call below, or that call would just open
                // the dialog again.
                allowExit = true;
                dialog.dismiss();

                Intent intent = new Intent();
                intent.putExtra("pay_status", 4);
                getActivity().setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackGoBack(false);
                // Cancelling keeps the activity open; the next back press shows a new dialog.
                allowExit = false;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (payFragment != null) {
            payFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (allowExit) {
            super.onBackPressed();
        } else {
            showCancelDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_main_activity);
        topBar = (MMCTopBarView) findViewById(R.id.pay_top_bar);
        PayStatistics.init(getActivity());

        initTopBar();
        Bundle bundle = getIntent().getExtras();

        // getExtras must return a bundle, so the activity has to be started with extras; the same
        // bundle becomes the fragment's arguments.
        if (bundle.getBoolean("com_velviria_pay_is_google_pay")) {
            // Both fragment classes are stored as KeyEventHandler, which they implement for this
            // assignment to compile.
            payFragment = (GmPayFragment) Fragment.instantiate(getActivity(), GmPayFragment.class.getName(), bundle);
        } else {
            payFragment = (PayFragment) Fragment.instantiate(getActivity(), PayFragment.class.getName(), bundle);
        }
        showFragment(R.id.pay_container, payFragment);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the PayFragment branch receives onRestart; the other fragment gets nothing here.
        if (payFragment instanceof PayFragment) {
            ((PayFragment) payFragment).onRestart();
        }
    }

    /**
     * Not calling super means nothing, fragment state included, is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }
}
