/*
 * Analytics event name constants for the fortune pages. The string values are what gets recorded,
 * so changing one starts a separate event series.
 */
package oms.mmc.app.eightcharacters.config.event;

/**
 * 运程页面的统计事件。
 */
public class EventIds {
    public static final String MEINIAN_PAY_CLICK = "V308_Fortune_year_pay_Click";
    public static final String MEINIAN_PAY_2017_CLICK = "V308_Fortune_year_pay_2017_Click";
    public static final String YUNCHENG_PAGE_TURN = "V308_Fortune_page_turn";
    public static final String YUNCHENG_PAGE_TURN_SECONDARY = "V308_Fortune_page_turn_secondary";
}
