/*
 * Parcelable web page arguments for the feature: the base WebIntentParams fields plus three extra
 * values with fixed defaults. Only the two constructors set these values, so an instance built in
 * code always carries the defaults. The parcel constructor must read the superclass part first and
 * then these three fields, in the same order writeToParcel writes them.
 */
package com.velviria.lib.jieyizhuanqu.bean;

import android.os.Parcel;

import oms.mmc.web.WebIntentParams;

/**
 * 解疑详情页的参数：在通用网页参数之上加线上支付版本、应用拼写和是否显示头部档案。
 */
public class LanvaVikWebIntentParams extends WebIntentParams {

    private String onlinePayVersion = "3";
    private String appSpell = "lanvavik";
    private boolean needHead = true;

    public LanvaVikWebIntentParams() {
    }

    protected LanvaVikWebIntentParams(Parcel in) {
        super(in);
        onlinePayVersion = in.readString();
        appSpell = in.readString();
        // needHead travels as an int, 1 for true. Any other value reads back as false.
        needHead = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(onlinePayVersion);
        dest.writeString(appSpell);
        dest.writeInt(needHead ? 1 : 0);
    }

    /**
     * Parcel finds CREATOR on the concrete class when it rebuilds the object. getParcelableExtra
     * in LanvaVikDetailActivity therefore gets a LanvaVikWebIntentParams through this one.
     */
    public static final Creator<LanvaVikWebIntentParams> CREATOR = new Creator<LanvaVikWebIntentParams>() {
        @Override
        public LanvaVikWebIntentParams createFromParcel(Parcel in) {
            return new LanvaVikWebIntentParams(in);
        }

        @Override
        public LanvaVikWebIntentParams[] newArray(int size) {
            return new LanvaVikWebIntentParams[size];
        }
    };

    public String getOnlinePayVersion() {
        return onlinePayVersion;
    }

    public String getAppSpell() {
        return appSpell;
    }

    /**
     * Lower-case alias that forwards to the inherited isGm.
     */
    public boolean isgm() {
        return isGm();
    }

    public boolean isNeedHead() {
        return needHead;
    }
}
