/*
 * Holds the contact list the server returns. Each ContactsBean is identified by contact_digest and
 * carries a name, gender, solar and lunar birthdays, calendar type, default hour, time-zone
 * difference and the services bought under it as ResponseServicesBean items. There are only
 * getters, so deserialization fills everything. Contacts or services missing from the input are
 * null rather than empty lists, and gender defaults to 0.
 */
package oms.mmc.app.eightcharacters.entity.bean;

import java.util.List;

/**
 * 联系人列表的返回。
 */
public class ObtainContactBean implements BaseBean {

    private List<ContactsBean> contacts;

    public List<ContactsBean> getContacts() {
        return contacts;
    }

    public static class ContactsBean implements BaseBean {
        private String contact_digest;
        private String name;
        private int gender;
        private String birthday;
        private String lunar_birthday;
        private String calendar_type;
        private String default_hour;
        private String time_zone_diff;
        private List<ResponseServicesBean> services;

        public String getContact_digest() {
            return contact_digest;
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

        public String getLunar_birthday() {
            return lunar_birthday;
        }

        public String getCalendar_type() {
            return calendar_type;
        }

        public String getDefault_hour() {
            return default_hour;
        }

        public String getTime_zone_diff() {
            return time_zone_diff;
        }

        public List<ResponseServicesBean> getServices() {
            return services;
        }
    }
}
