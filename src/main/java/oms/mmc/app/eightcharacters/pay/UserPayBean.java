/*
 * Serializable holder for a user's birth data and an order flag. Gson maps date, gender, name and
 * order_new_flag by their JSON keys, while calendarType and sureHour have no annotation and use
 * their field names.
 */
package oms.mmc.app.eightcharacters.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserPayBean implements Serializable {
    /**
     * Primitive, so it reads as 0 when never set.
     */
    private int calendarType;
    @SerializedName("date")
    private String date;
    @SerializedName("gender")
    private Integer gender;
    @SerializedName("name")
    private String name;
    @SerializedName("order_new_flag")
    private Boolean orderNewFlag;
    //是否是确认了具体时辰
    private boolean sureHour;

    public int getCalendarType() {
        return calendarType;
    }

    public String getDate() {
        return date;
    }

    public Integer getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public Boolean getOrderNewFlag() {
        return orderNewFlag;
    }

    public boolean isSureHour() {
        return sureHour;
    }

    public void setCalendarType(int calendarType) {
        this.calendarType = calendarType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNewFlag(Boolean orderNewFlag) {
        this.orderNewFlag = orderNewFlag;
    }

    public void setSureHour(boolean sureHour) {
        this.sureHour = sureHour;
    }
}
