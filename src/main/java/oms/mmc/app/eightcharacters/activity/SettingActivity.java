/*
 * Settings screen with share, rate and notification controls and the app version. onCreate
 * inflates the layout, binds the views in initView, then wires listeners and values in
 * setupContent. Rating works in two steps: a tap sets pendingRating and opens the app market, and
 * the next onResume records the rating preference and clears the flag.
 */
package oms.mmc.app.eightcharacters.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.BaseMMCActionBarActivity;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.tools.AdHelper;
import oms.mmc.app.eightcharacters.tools.CommonUtils;
import oms.mmc.app.eightcharacters.tools.NotifySettings;
import oms.mmc.util.MMCUtil;

public class SettingActivity extends BaseMMCActionBarActivity implements View.OnClickListener {

    private String title;
    private LinearLayout shareLayout, commentLayout;
    private Switch noticeSwitch;
    private TextView noticeText, shareText, versionText;

    //评论的时候需要判断这个条件
    private boolean pendingRating = false;

    private void setupContent() {
        this.title = "设置";
        shareLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);

        noticeText.setOnClickListener(this);
        // The switch is set from the stored value before its listener is attached, so this initial
        // setChecked does not write the setting back.
        noticeSwitch.setChecked(NotifySettings.isNotifyOpen(this));

        noticeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle saves the new state at once.
                NotifySettings.setNotifyOpen(getActivity(), isChecked);
            }
        });

        String versionName = CommonUtils.getVersionName(getActivity());
        // Prefixes the version with "V", so "1.2.3" shows as "V1.2.3". A null or empty version
        // shows the error string instead.
        if (versionName != null && !versionName.isEmpty()) {
            versionText.setText("V".concat(versionName));
        } else {
            versionText.setText(getString(R.string.bazi_person_center_setting_version_error));
        }
    }

    private void initView() {
        shareLayout = (LinearLayout) findViewById(R.id.bazi_setting_share_layout);
        commentLayout = (LinearLayout) findViewById(R.id.bazi_setting_pinglun_layout);
        noticeSwitch = (Switch) findViewById(R.id.notice_open);

        noticeText = (TextView) findViewById(R.id.bazi_setting_notice);
        shareText = (TextView) findViewById(R.id.bazi_setting_share);
        versionText = (TextView) findViewById(R.id.version_code);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bazi_setting_share_layout) {
            MobclickAgent.onEvent(getActivity(), "V308_share_Click");
            MobclickAgent.onEvent(getApplicationContext(), "V308_Mine_share_Click");
            AdHelper.init(getActivity());
        } else if (view.getId() == R.id.bazi_setting_pinglun_layout) {
            MobclickAgent.onEvent(getApplicationContext(), "V308_Mine_rate_Click");
            // Set before the market opens, so returning to this screen runs onResume with the flag
            // true.
            pendingRating = true;
            MMCUtil.openMarket(getApplicationContext());

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        setupContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any return after a rate tap writes the preference as true, whatever happened in the
        // market. The flag is cleared first, so each tap writes it once.
        if (pendingRating) {
            pendingRating = false;
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .edit()
                    .putBoolean("is_haoping_success", true)
                    .apply();
        }
    }
}
