/*
 * Profile snapshot built by LanvaVikManager's call model. Every field is set once in the
 * constructor and only read afterwards.
 */
package com.velviria.lib.jieyizhuanqu.bean;

/**
 * 当前档案：姓名、性别（1 男）、生日（yyyyMMddHHmmss）、是否知道出生时辰、是否案例。
 */
public class LanvaVikClientData {

    private String name;
    /**
     * Kept as the raw int. LanvaVikConstants.UserGender.fromValue maps 1 to MALE and anything else
     * to FEMALE.
     */
    private int gender;
    /**
     * When no person is selected, this is the empty string, which LanvaVikDateUtil.formatBirthday
     * returns unchanged.
     */
    private String birthday;
    private boolean isExactHour;
    private boolean isExample;

    public LanvaVikClientData(String name, int gender, String birthday, boolean isExactHour, boolean isExample) {
        this.name = name;
        this.gender = gender;
        this.birthday = birthday;
        this.isExactHour = isExactHour;
        this.isExample = isExample;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public boolean getIsExactHour() {
        return isExactHour;
    }

    public boolean getIsExample() {
        return isExample;
    }
}
