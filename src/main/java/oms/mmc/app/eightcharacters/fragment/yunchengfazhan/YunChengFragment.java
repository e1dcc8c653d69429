/*
 * Shows today's fortune. period() formats the current date as yyyyMMdd with Locale.ROOT, so the
 * digits stay ASCII whatever the device locale. The date is taken on each load, not when the
 * fragment is created.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oms.mmc.app.eightcharacters.listener.ScrollToFragmentListen;

/**
 * 今日运势。
 */
public class YunChengFragment extends YunChengPage {

    public static YunChengFragment newInstance(boolean simpleMode, ScrollToFragmentListen listen) {
        YunChengFragment fragment = new YunChengFragment();
        fragment.simpleMode = simpleMode;
        return fragment;
    }

    @Override
    protected String type() {
        return "Day";
    }

    @Override
    protected String period() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
    }
}
