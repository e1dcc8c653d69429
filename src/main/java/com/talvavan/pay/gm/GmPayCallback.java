/*
 * The three final outcomes of a Google purchase; success also returns the store purchase and the
 * product details.
 */
package com.talvavan.pay.gm;

import com.android.billingclient.api.Purchase;
import com.talvavan.pay.bean.GmProductDetails;

/**
 * Google 支付结果
 */
public interface GmPayCallback {

    /**
     * 购买并验单成功
     *
     * @param orderId 本系统订单号
     */
    void onSuccess(String orderId, Purchase purchase, GmProductDetails productDetails);

    void onFail(String msg);

    void onCancel();
}
