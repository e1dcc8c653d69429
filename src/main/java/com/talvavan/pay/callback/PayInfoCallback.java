/*
 * Lifecycle hooks on the pay screen: created, destroyed, pay button pressed and payment succeeded.
 */
package com.talvavan.pay.callback;

import com.talvavan.pay.model.PayCallbackModel;

/**
 * 调用者接收支付页进度的回调
 */
public interface PayInfoCallback {

    void onPayViewCreated(PayCallbackModel model);

    void onPayViewDestroy(PayCallbackModel model);

    void onPayBtnClick(PayCallbackModel model);

    void onPaySuccess(PayCallbackModel model);
}
