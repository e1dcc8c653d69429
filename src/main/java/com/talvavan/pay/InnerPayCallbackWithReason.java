/*
 * Adds a failure hook that carries a reason string, next to the inherited plain failure hook.
 */
package com.talvavan.pay;

/**
 * 支付结果回调，失败时可带上原因
 */
public interface InnerPayCallbackWithReason extends InnerPayCallback {

    void onPayFailure(String reason);
}
