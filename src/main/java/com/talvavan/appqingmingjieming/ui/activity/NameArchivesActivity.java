/*
 * Hosts NameListArchivesFragment, which lists saved archive records, and acts on its callbacks.
 * Opening a record goes to NameDisplayAndPayActivity. Selecting a record saves it as the default
 * person and caches it as JSON. Deleting goes through NamingRecordApi and then refreshes the list.
 * Results go back to the launcher as codes: 7 after a selection (or a broadcast when hideAddBtn is
 * set), 8 for an add request, and 11 on back press if the list was rebuilt after a child returned
 * 11.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.fragment.NameListArchivesFragment;
import com.talvavan.appqingmingjieming.utils.ArchiveConverter;
import com.talvavan.lib.base.BaseFActivity;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import oms.mmc.app.eightcharacters.net.GsonUtils;
import lorvavia.SpUtils;
import com.talvavan.pay.OnDataCallBack;

import analytics.AnalyticsTracker;

import stats.StatisticsAgent;

import app.naming2.AppPersonManager;

import app.naming.NamingRecordApi;

/**
 * 档案页
 */
public class NameArchivesActivity extends BaseFActivity implements NameListArchivesFragment.OnListFragmentInteractionListener {
    /**
     * Set when the list is rebuilt after a child result. onBackPressed reads it once to report
     * result 11.
     */
    private boolean resultChanged = false;
    private NameListArchivesFragment fragment;
    /**
     * The activity's own toString, so each instance has its own tag for deleteRecord.
     */
    private String pageTag = this.toString();
    private boolean hideAddBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity_archives);
        AnalyticsTracker.getInstance().pageView().page("我的起名").build().send();
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the fragment, and the field is looked up again.
        Intent intent = getActivity().getIntent();
        // start does not put this extra, so activities opened through start get false.
        hideAddBtn = intent.getBooleanExtra("hideAddBtn", false);
        if (savedInstanceState == null) {
            if (fragment == null) {
                fragment = NameListArchivesFragment.newInstance(hideAddBtn);
            }
            // commitNow attaches the fragment before onCreate returns, so the fragment field
            // refers to an attached fragment straight away.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        } else {
            fragment = (NameListArchivesFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }

    }

    /**
     * The caller receives this screen's result codes under request code 10086.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NameArchivesActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivityForResult(intent, 10086);
    }

    @Override
    public void onListFragmentInteraction(BaseArchiveBean archiveBean, String tag) {
        StatisticsAgent.onEvent(getActivity(), "V100_Archives", tag);
        // Converts the archive to a UserCaseBean before opening the display screen with the tag
        // and the source string "dangan".
        UserCaseBean userCaseBean = ArchiveConverter.toUserCase(archiveBean);
        NameDisplayAndPayActivity.startWithDefaultTab(this, userCaseBean, tag,"dangan");
    }

    @Override
    public void onSelect(BaseArchiveBean archiveBean,UserCaseBean userCase) {
        // 保存当前默认使用的命主ID
        AppPersonManager.getInstance().saveDefaultPersonId(this, archiveBean.getId());
        UserCaseBean userCaseBean = ArchiveConverter.toUserCase(archiveBean);
        // Saved as JSON under "userCaseCache" so that other screens can restore the chosen case.
        SpUtils.put(getActivity(), "userCaseCache", GsonUtils.toJson(userCaseBean));
        // With hideAddBtn, listeners are told through the "updateUserDataView" broadcast, and no
        // result code is set, so the caller sees RESULT_CANCELED.
        if (hideAddBtn) {
            Intent intent = new Intent();
            intent.setAction("updateUserDataView");
            sendBroadcast(intent);
        } else {
            setResult(7);
        }
        finish();
    }

    @Override
    public void onAdd() {
        StatisticsAgent.onEvent(getActivity(), "V100_Archives", "增加档案");
        setResult(8);
        Intent intent = new Intent();
        intent.putExtra("key", "addName");
        // setIntent replaces this activity's own intent. The caller receives only code 8, with no
        // data.
        setIntent(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (resultChanged) {
            // Cleared before result 11 is set, so the code is reported once per rebuild.
            resultChanged = false;
            setResult(11);
        }
        super.onBackPressed();
    }

    /**
     * 删除档案
     */
    @Override
    public void onDelete(BaseArchiveBean archiveBean) {
        // Any non-null count, including 0, refreshes the item and shows the success toast. A null
        // count does neither.
        NamingRecordApi.getInstance().deleteRecord(getActivity(), pageTag, archiveBean.getUnique_id(), new OnDataCallBack<Integer>() {
            @Override
            public void onCallBack(Integer count) {
                if (count != null) {
                    // Uses the fragment field, which onCreate and onActivityResult keep pointing
                    // at the fragment currently shown.
                    fragment.refreshArchiveItem(archiveBean);
                    StatisticsAgent.onEvent(getActivity(), "V100_Archives", "删除档案");
                    Toast.makeText(getActivity(), R.string.name_delete_success, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 together with result 11 rebuilds the list. A new fragment, created
        // with the flag false, replaces the old one, and resultChanged is set so that back press
        // passes 11 on.
        if (requestCode == 2 && resultCode == 11) {
            fragment = NameListArchivesFragment.newInstance(false);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
            resultChanged = true;
        }
    }
}
