/*
 * Screen hosting NameInputFamilyFragment, which is built from the launching intent's extras. When
 * the fragment calls goNamePay, the user case is returned to the caller under "userCase" with
 * result code 9, and the activity finishes. start opens it for a result with request code 10086.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.fragment.NameInputFamilyFragment;
import com.talvavan.lib.base.BaseFActivity;
import com.talvavan.lib.base.name.bean.UserCaseBean;

import analytics.AnalyticsTracker;

/**
 * 添加档案页面
 */
public class NameInputFamilyActivity extends BaseFActivity implements NameInputFamilyFragment.OnFragmentInteractionListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity_archives);
        AnalyticsTracker.getInstance().pageView().page("添加姓名").build().send();
        // The fragment is added only on first creation, and the extras are read only then; after
        // recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, NameInputFamilyFragment.newInstance(getIntent().getExtras())).commitNow();
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NameInputFamilyActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivityForResult(intent, 10086);
    }

    @Override
    public void goNamePay(UserCaseBean userCase, boolean isFromArchive) {
        Intent returnIntent = new Intent();
        Bundle extra = new Bundle();
        // Stored as a Serializable, so the caller reads it from the result data under "userCase"
        // when the result code is 9.
        extra.putSerializable("userCase", userCase);
        returnIntent.putExtras(extra);
        setResult(9, returnIntent);
        finish();
    }
}
