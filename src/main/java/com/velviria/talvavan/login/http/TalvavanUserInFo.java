/*
 * Mutable profile model that LoginDataParser.parseUserInfo fills and LoginApi.updateUserInfo sends
 * back field by field. It is Serializable and Cloneable. clone gives an independent copy that can
 * be edited, and equals and hashCode compare a fixed set of ten fields.
 */
package com.velviria.talvavan.login.http;

import java.io.Serializable;
import java.util.Objects;

/**
 * The account's profile as the login server returns it. Gender: 0 female, 1 male, 2 unset.
 * Married: index into talvavan_login_marry_array, 3 unset. Work status: 1-based, 0 unset.
 * Birthday: seconds since 1970, 0 unset; timezone: hours east of UTC of that birthday.
 */
public class TalvavanUserInFo implements Serializable, Cloneable {

    private String userId;
    private String nickName;
    private String avatar;
    private String phone;
    private String email;
    private String area;
    /**
     * Starts as unset (2), matching parseUserInfo's fallback, so a new object and a parsed profile
     * without gender agree.
     */
    private int gender = 2;
    private long birthday;
    /**
     * Example: timezone 8 means UTC+8, so the birthday's local wall-clock time is birthday + 8 ×
     * 3600 seconds.
     */
    private int timezone;
    /**
     * Starts at 3, the unset index, matching parseUserInfo's fallback.
     */
    private int married = 3;
    private int workStatus;
    private String workExtra;
    private int score;
    private int passwordState;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getTimezone() {
        return timezone;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public int getMarried() {
        return married;
    }

    public void setMarried(int married) {
        this.married = married;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public String getWorkExtra() {
        return workExtra;
    }

    public void setWorkExtra(String workExtra) {
        this.workExtra = workExtra;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /** 1 when the account has a password set, 0 when it only signs in by code. */
    public int getPasswordState() {
        return passwordState;
    }

    public void setPasswordState(int passwordState) {
        this.passwordState = passwordState;
    }

    @Override
    public TalvavanUserInFo clone() throws CloneNotSupportedException {
        // Object.clone copies every field. All fields are primitives or immutable Strings, so the
        // copy shares no mutable state with the original.
        return (TalvavanUserInFo) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TalvavanUserInFo)) return false;
        TalvavanUserInFo that = (TalvavanUserInFo) o;
        // Compares userId, nickName, avatar, phone, email, gender, birthday, timezone, married and
        // workStatus. area, workExtra, score and passwordState are left out, so profiles that
        // differ only in those are equal.
        return gender == that.gender && birthday == that.birthday && timezone == that.timezone
                && married == that.married && workStatus == that.workStatus
                && Objects.equals(userId, that.userId) && Objects.equals(nickName, that.nickName)
                && Objects.equals(avatar, that.avatar) && Objects.equals(phone, that.phone)
                && Objects.equals(email, that.email);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal objects always hash alike.
        return Objects.hash(userId, nickName, avatar, phone, email, gender, birthday, timezone, married, workStatus);
    }
}
