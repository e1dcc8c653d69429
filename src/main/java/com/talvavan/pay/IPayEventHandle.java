/*
 * Hooks the host app supplies for two pay-screen clicks, each given the current Activity.
 */
package com.talvavan.pay;

import android.app.Activity;

/**
 * 支付页上交给应用处理的点击：反馈（联系客服）和 VIP 介绍
 */
public interface IPayEventHandle {

    void onHandleFeedBack(Activity activity);

    void onHandleVipClick(Activity activity);
}
