/*
 * Base activity for the fortune screens. It lazily creates one YearPayManager per activity, and in
 * onCreate it schedules the reminder alarm only while the notify setting is on.
 */
package oms.mmc.app.eightcharacters.activity;

import android.os.Bundle;
import android.view.View;

import oms.mmc.app.BaseMMCActionBarActivity;
import oms.mmc.app.eightcharacters.pay.YearPayManager;
import oms.mmc.app.eightcharacters.receiver.LiuYueYunChengNotifyReceiver;
import oms.mmc.app.eightcharacters.tools.NotifySettings;

/**
 * 八字运程的主页面基类：提供年运的购买状态，开着提醒时排好每天检查农历初一的闹钟。
 */
public class BaZiMainActivity extends BaseMMCActionBarActivity {

    private YearPayManager payManager;

    /**
     * The manager is created on the first call and reused afterwards, so every caller in this
     * activity shares one instance; there is no synchronization.
     */
    public YearPayManager getPayManager() {
        if (payManager == null) {
            payManager = new YearPayManager(this);
        }
        return payManager;
    }

    /** 显示或隐藏顶栏 */
    protected void requestTopView(boolean show) {
        // The null check lets subclasses call this even when there is no top bar view.
        if (getTopBarView() != null) {
            getTopBarView().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every creation of the activity. When notifications are off, nothing is
        // scheduled and no existing alarm is cancelled here.
        if (NotifySettings.isNotifyOpen(this)) {
            new LiuYueYunChengNotifyReceiver().scheduleNextAlarm(this);
        }
    }
}
