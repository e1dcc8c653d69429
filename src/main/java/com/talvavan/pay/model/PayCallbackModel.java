/*
 * Bundles the pay parameters, pay point, order and chosen coupon that the pay page hands back. It
 * has setters and no getters, and unlike the models it carries it does not implement Serializable.
 */
package com.talvavan.pay.model;

/**
 * 支付页回调给调用者的数据：支付参数，以及页面加载到的付费点、订单和选中的优惠券
 */
public class PayCallbackModel {

    private PayParams payParams;
    private PayPointModel payPointModel;
    private PayOrderModel payOrderModel;
    private CouponModel couponModel;

    public void setPayParams(PayParams payParams) {
        this.payParams = payParams;
    }

    public void setPayPointModel(PayPointModel payPointModel) {
        this.payPointModel = payPointModel;
    }

    public void setPayOrderModel(PayOrderModel payOrderModel) {
        this.payOrderModel = payOrderModel;
    }

    public void setCouponModel(CouponModel couponModel) {
        this.couponModel = couponModel;
    }
}
