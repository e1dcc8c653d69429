/*
 * Outcome hooks a payment channel calls for success, failure or user cancel.
 */
package com.talvavan.pay;

/**
 * 支付渠道回调支付结果
 */
public interface InnerPayCallback {

    void onPaySuccess();

    void onPayFailture();

    void onPayCancel();
}
