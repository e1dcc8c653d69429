/*
 * Holds every column of a contact except _id. ContactEntityDao stores and reads back each field
 * unchanged, in the table's column order.
 */
package com.velviria.talvavan.plugin.talvavan_database.wrapper.base;

/**
 * A contact as the app works with it, apart from its database row.
 */
public class ContactWrapper {

    /**
     * With appId, this forms the pair the contacts table keeps unique; saving another contact with
     * the same pair replaces the stored row.
     */
    private String contactId;
    private String contact_digest;
    private String name;
    /**
     * Primitives default to 0 or false, so a contact saved without them stores gender 0, umixTime
     * 0 and isExample false in their NOT NULL columns.
     */
    private int gender;
    private String calendarType;
    private String birthday;
    private long umixTime;
    private String defaultHour;
    private String timeZone;
    /**
     * Read and set through getIsExample and setIsExample, which ContactEntityDao calls; stored as
     * 1 or 0.
     */
    private boolean isExample;
    /**
     * The second half of the unique pair. A null appId means the row is never replaced by a later
     * save.
     */
    private String appId;
    /**
     * Strings left unset stay null and are written as NULL.
     */
    private String extra;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContact_digest() {
        return contact_digest;
    }

    public void setContact_digest(String contact_digest) {
        this.contact_digest = contact_digest;
    }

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

    public String getCalendarType() {
        return calendarType;
    }

    public void setCalendarType(String calendarType) {
        this.calendarType = calendarType;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public long getUmixTime() {
        return umixTime;
    }

    public void setUmixTime(long umixTime) {
        this.umixTime = umixTime;
    }

    public String getDefaultHour() {
        return defaultHour;
    }

    public void setDefaultHour(String defaultHour) {
        this.defaultHour = defaultHour;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public boolean getIsExample() {
        return isExample;
    }

    public void setIsExample(boolean isExample) {
        this.isExample = isExample;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
