/*
 * Receives a pay page's outcome: success carries the service id, while failure and cancel carry
 * nothing.
 */
package oms.mmc.versionhelper;

/**
 * 付费页面收到的支付结果。
 */
public interface VersionPayListener {
    void onPaySuccess(String serviceId);

    void onPayFailture();

    void onPayCancel();
}
