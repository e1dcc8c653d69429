/*
 * Hosts the personal analysis fragment, which the base activity picks through getFragmentClass. On
 * creation it sends a named analytics event and registers itself with ActivityHelper.
 */
package oms.mmc.app.eightcharacters.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import oms.mmc.app.eightcharacters.fragment.PersonAnalysisFragment;
import oms.mmc.fast.base.BaseCommonActivity;

import analytics.AnalyticsTracker;
import helper.ActivityHelper;

public class MiangeActivity extends BaseCommonActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstance().eventBuilder().setName("个人分析").build().send();


        ActivityHelper.attachActivity(this);
    }

    @NonNull
    @Override
    public Class<?> getFragmentClass() {
        return PersonAnalysisFragment.class;
    }

}
