package oms.mmc.app.eightcharacters.entity.paybean;

/**
 * 不带年月的普通服务。
 */
public class NormalServiceBean extends BaseServiceBean {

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

    public class ExtendInfoBean implements java.io.Serializable {
    }
}
