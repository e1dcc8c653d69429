/*
 * Final result of the pay screen; both outcomes carry the order model.
 */
package com.talvavan.pay;

import com.talvavan.pay.model.PayOrderModel;

/**
 * 支付页返回结果的监听：已支付或未支付的订单
 */
public interface TalvavanPayListener {

    void onPaySuccess(PayOrderModel payOrderModel);

    void onPayFail(PayOrderModel payOrderModel);
}
