/*
 * A plain service whose newExtendInfo returns a new ExtendInfoBean with no fields at all.
 */
package oms.mmc.app.eightcharacters.entity.paybean;

/**
 * 不带年月的普通服务。
 */
public class NormalServiceBean extends BaseServiceBean {

    @Override
    public Object newExtendInfo() {
        return new ExtendInfoBean();
    }

    public class ExtendInfoBean implements java.io.Serializable {
    }
}
