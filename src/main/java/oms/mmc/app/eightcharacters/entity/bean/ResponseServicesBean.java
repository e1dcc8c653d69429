/*
 * Describes one service stored under a contact: the service name plus an ExtendInfoBean with year
 * and month as strings. Either value is null when the input lacks it.
 */
package oms.mmc.app.eightcharacters.entity.bean;

/**
 * 服务器上联系人名下的一项已购服务。
 */
public class ResponseServicesBean implements BaseBean {

    private String service;
    private ExtendInfoBean extend_info;

    public String getService() {
        return service;
    }

    public ExtendInfoBean getExtend_info() {
        return extend_info;
    }

    public static class ExtendInfoBean implements BaseBean {
        private String year;
        private String month;

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }
    }
}
