/*
 * A service whose newExtendInfo returns a new ExtendInfoBean that holds the year as a string; the
 * year stays null until setYear is called.
 */
package oms.mmc.app.eightcharacters.entity.paybean;

/**
 * 流年服务，附加信息是年份。
 */
public class YearServiceBean extends BaseServiceBean {

    @Override
    public Object newExtendInfo() {
        return new ExtendInfoBean();
    }

    public static class ExtendInfoBean implements java.io.Serializable {
        private String year;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
