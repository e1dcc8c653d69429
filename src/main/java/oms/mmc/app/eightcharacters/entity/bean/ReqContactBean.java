/*
 * Collects a contact to send when creating one. It has the same person fields that
 * ObtainContactBean returns, minus contact_digest, plus a list of ReqServicesBean orders bought
 * for that person. Unlike the response beans it has a setter for every field, so callers build it
 * step by step before it is serialized. Nothing here checks the strings or the gender int.
 * services may be left null, and setServices keeps a reference to the caller's list.
 */
package oms.mmc.app.eightcharacters.entity.bean;

import java.util.List;

/**
 * 创建联系人（补录订单）时提交的联系人。
 */
public class ReqContactBean implements BaseBean {

    private String name;
    private int gender;
    private String birthday;
    private String lunar_birthday;
    private String time_zone_diff;
    private String calendar_type;
    private String default_hour;
    private List<ReqServicesBean> services;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLunar_birthday() {
        return lunar_birthday;
    }

    public void setLunar_birthday(String lunar_birthday) {
        this.lunar_birthday = lunar_birthday;
    }

    public String getTime_zone_diff() {
        return time_zone_diff;
    }

    public void setTime_zone_diff(String time_zone_diff) {
        this.time_zone_diff = time_zone_diff;
    }

    public String getCalendar_type() {
        return calendar_type;
    }

    public void setCalendar_type(String calendar_type) {
        this.calendar_type = calendar_type;
    }

    public String getDefault_hour() {
        return default_hour;
    }

    public void setDefault_hour(String default_hour) {
        this.default_hour = default_hour;
    }

    public List<ReqServicesBean> getServices() {
        return services;
    }

    public void setServices(List<ReqServicesBean> services) {
        this.services = services;
    }
}
