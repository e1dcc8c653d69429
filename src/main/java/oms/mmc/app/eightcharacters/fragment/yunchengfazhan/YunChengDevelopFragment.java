/*
 * Shows the fortune for one year and month, starting at the current month; Calendar.MONTH counts
 * from 0, hence the +1. showYearMonth stores a new pair and reloads at once only if the view
 * exists. Otherwise onViewCreated loads the stored pair later.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import java.util.Calendar;

import oms.mmc.app.eightcharacters.listener.ScrollToFragmentListen;

/**
 * 运程发展：某年某月的运势，默认为本月。
 */
public class YunChengDevelopFragment extends YunChengPage {

    private int year = Calendar.getInstance().get(Calendar.YEAR);
    private int month = Calendar.getInstance().get(Calendar.MONTH) + 1;

    public static YunChengDevelopFragment newInstance(boolean simpleMode, ScrollToFragmentListen listen) {
        YunChengDevelopFragment fragment = new YunChengDevelopFragment();
        fragment.simpleMode = simpleMode;
        return fragment;
    }

    /**
     * @param yearOffset 从 2018 年起的年数
     * @param month      1 到 12；0 表示该年第一个月
     */
    public void showYearMonth(int yearOffset, int month) {
        // Example: yearOffset 2 and month 0 give year 2020 and month 1, so period() yields
        // "202001". Only values below 1 are raised.
        this.year = 2018 + yearOffset;
        this.month = Math.max(1, month);
        if (getView() != null) {
            load();
        }
    }

    @Override
    protected String type() {
        return "Month";
    }

    @Override
    protected String period() {
        return String.format(java.util.Locale.ROOT, "%04d%02d", year, month);
    }
}
