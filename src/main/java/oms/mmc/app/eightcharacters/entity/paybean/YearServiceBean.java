package oms.mmc.app.eightcharacters.entity.paybean;

/**
 * 流年服务，附加信息是年份。
 */
public class YearServiceBean extends BaseServiceBean {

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
        private String year;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
