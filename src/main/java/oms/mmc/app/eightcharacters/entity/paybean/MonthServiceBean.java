/*
 * A service whose newExtendInfo returns a new ExtendInfoBean that holds the month as a string; the
 * month stays null until setMonth is called.
 */
package oms.mmc.app.eightcharacters.entity.paybean;

/**
 * 流月服务，附加信息是月份。
 */
public class MonthServiceBean extends BaseServiceBean {

    @Override
    public Object newExtendInfo() {
        return new ExtendInfoBean();
    }

    public static class ExtendInfoBean implements java.io.Serializable {
        private String month;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }
}
