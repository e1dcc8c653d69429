/*
 * Builds the single header line from the name, a gender character and the formatted birthday,
 * separated by spaces.
 */
package com.velviria.lib.jieyizhuanqu.Util;

import com.velviria.lib.jieyizhuanqu.model.LanvaVikConstants;

/**
 * 详情页头部的一行档案：姓名 性别 生日。
 */
public class UserDetailFormatter {

    public static String format(String name, LanvaVikConstants.UserGender gender, String birthday, boolean isExactHour) {
        // Any gender other than MALE, null included, prints 女.
        return name + " " + (gender == LanvaVikConstants.UserGender.MALE ? "男" : "女") + " "
                + LanvaVikDateUtil.formatBirthday(birthday, isExactHour);
    }
}
