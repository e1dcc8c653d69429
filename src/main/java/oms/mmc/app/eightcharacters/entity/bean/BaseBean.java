package oms.mmc.app.eightcharacters.entity.bean;

import java.io.Serializable;

/**
 * 八字模块实体的公共标记接口。
 */
public interface BaseBean extends Serializable {
}
