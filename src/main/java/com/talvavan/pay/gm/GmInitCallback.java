/*
 * Two-outcome connection result; neither method carries error details.
 */
package com.talvavan.pay.gm;

/**
 * Google Play 结算服务连接结果
 */
public interface GmInitCallback {

    void onConnectSuccess();

    void onConnectFail();
}
