/*
 * Supplies the current profile. LanvaVikManager's implementation builds it from the app's selected
 * person.
 */
package com.velviria.lib.jieyizhuanqu.Interface;

import com.velviria.lib.jieyizhuanqu.bean.LanvaVikClientData;

/**
 * 宿主提供当前档案（姓名、性别、生日）。
 */
public interface LanvaVikBaseCallModel {
    LanvaVikClientData getClientInfo();
}
