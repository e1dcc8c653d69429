package oms.mmc.app.eightcharacters.entity.paybean;

/**
 * 流月服务，附加信息是月份。
 */
public class MonthServiceBean extends BaseServiceBean {

    private ExtendInfoBean extend_info;

    public ExtendInfoBean getExtend_info() {
        return extend_info;
    }

    public void setExtend_info(ExtendInfoBean extend_info) {
        this.extend_info = extend_info;
    }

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
