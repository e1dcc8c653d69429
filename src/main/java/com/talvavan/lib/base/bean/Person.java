package com.talvavan.lib.base.bean;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;

import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.CalendarConverter;

/**
 * <p>
 * 人实体类。
 * <pre>
 * 样品标记（sample --> <b>true</b>），对所有产品全部模块解锁。
 * </pre>
 * </p>
 */
public class Person implements Serializable {
    /**
     * id and mId are separate fields. setId(Integer) writes id, setId(String) writes mId, and
     * getId returns only mId. Which setter runs depends on the argument's static type.
     */
    Integer id;

    public void setId(String id) {
        this.mId = id;
    }

    String mId;
    String fingerPrint;
    String name;
    int gender;
    Calendar calendar;
    Lunar lunar;
    int time;
    int type;
    boolean isSample;

    private HashMap<String, PayData> mPayDataMap;
    //支付的key值列表，包含了本次使用支付的key。
    HashSet<String> payKeySet;

    /**
     * 根据基础数据，生成Person对象
     *
     * @param mId         Person的ID值
     * @param fingerPrint 本次查询的特征值，使用任何代表以该查询参数，能够被唯一查询的任何字符串来替代。
     * @param isSample    是否样品<code>true</code>样品，<code>false</code>不是样品
     * @param name        姓名
     * @param gender      性别
     * @param type        输入类型，阳历输入还是农历输入
     * @param timeInmills 输入数据的 millis 时间
     */
    public Person(String mId, String fingerPrint, boolean isSample, String name, int gender, int type, long timeInmills) {

        // getInstance uses the default time zone, so the same millis can fall on a different date,
        // and lunar date, on a device in another zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInmills);
        this.mId = mId;
        this.fingerPrint = fingerPrint;
        this.isSample = isSample;
        this.name = name;
        this.gender = gender;
        this.calendar = c;
        // time is derived from the lunar conversion, not passed in. setCalendar, setLunar and
        // setTime later change one field without updating the others.
        this.lunar = CalendarConverter.solarToLunar(calendar);
        this.time = this.lunar.getLunarTime();
        this.type = type;

        // Starts empty and non-null. setPayKeySet stores the given reference, so passing null
        // makes isPayItem and addPayKey throw.
        payKeySet = new HashSet<String>();
    }

    /**
     * 任何时候，最好使用该函数。
     *
     * @param key <li>{@link PayData#TIANZHAI_JIAJING_ITEM} 天宅家境
     *            <li>{@link PayData#FUMU_GUANXI_ITEM} 父母关系
     *            <li>{@link PayData#XIONGDI_GUANXI_ITEM} 兄弟关系
     *            <li>{@link PayData#HUNYIN_GANQING_ITEM} 婚姻关系
     *            <li>{@link PayData#ZINU_ZHUANGKUANG_ITEM} 子女状况
     *            <li>{@link PayData#ZISHEN_ZHUANGKUANG_ITEM} 自身状况
     *            <li>{@link PayData#CAIYUN_ZHUANGKUANG_ITEM} 财运状况
     *            <li>{@link PayData#JIANKANG_ZHUYI_ITEM} 健康注意
     *            <li>{@link PayData#JINGSHEN_PINWEI_ITEM} 精神品位
     *            <li>{@link PayData#QIANYI_FAZHAN_ITEM} 迁移发展
     *            <li>{@link PayData#RENJI_GUANXI_ITEM} 人际关系
     *            <li>{@link PayData#SHIYE_FAZHAN_ITEM} 事业发展
     *            <li>{@link PayData#LIUNIAN_YUNCHENG_ITEM} 流年运程
     * @return 样品或已支付该key时返回true
     */
    public boolean isPayItem(String key) {
        // A sample person counts every key as paid, even keys never added.
        if (isSample) {
            return true;
        }

        // Only payKeySet is consulted here; mPayDataMap plays no part.
        return payKeySet.contains(key);
    }

    /**
     * 判断是否支付key值
     * @deprecated
     */
    @Deprecated
    public boolean isPayItemOld(String key) {
        // mPayDataMap stays null unless setPayDataMap is called. A missing map or a missing entry
        // both read as unpaid, and isSample is ignored here.
        if (mPayDataMap == null) {
            return false;
        }
        PayData mPayData = mPayDataMap.get(key);
        if (mPayData == null) {
            return false;
        }
        return mPayData.paid;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }
    /**
     * 获取性别
     *
     * @return 性别的值
     */
    public int getGender() {
        return gender;
    }

    public String getId() {
        return mId;
    }

    public Lunar getLunar() {
        return lunar;
    }

    /**
     * 获取姓名
     */
    public String getName() {
        return name;
    }

    /**
     * 获取生辰的时辰
     */
    public int getTime() {
        return time;
    }

    /**
     * 获取输入的时间类型
     *
     * @return 输入的时间类型
     */
    public int getType() {
        return type;
    }

    public boolean isSample() {
        return isSample;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    /**
     * 设置用户性别
     *
     * @param gender 性别数值
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLunar(Lunar lunar) {
        this.lunar = lunar;
    }

    /**
     * 设置用户信息
     *
     * @param name 姓名
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setPayDataMap(HashMap<String, PayData> mPayDataMap) {
        this.mPayDataMap = mPayDataMap;
    }

    public void setPayKeySet(HashSet<String> payKeySet) {
        this.payKeySet = payKeySet;
    }

    public void setSample(boolean isSample) {
        this.isSample = isSample;
    }

    /**
     * 输入出生时间（时辰）
     *
     * @param time 时间数值
     */
    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The set ignores duplicates, so adding a key twice has no further effect.
     */
    public void addPayKey(String key) {
        payKeySet.add(key);
    }
}
