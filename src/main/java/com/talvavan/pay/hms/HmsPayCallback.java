/*
 * Failure-only callback with a message; success is not reported through it.
 */
package com.talvavan.pay.hms;

/**
 * 华为支付结果
 */
public interface HmsPayCallback {

    void onFail(String msg);
}
