/*
 * Network contract for the feature's orders. Methods that take an OkGo Callback deliver their
 * reply through it. requestCreateOrder and requestUnLockOrder take only an order number and report
 * nothing back.
 */
package com.velviria.lib.jieyizhuanqu.Interface;

import com.lzy.okgo.callback.Callback;

/**
 * 解疑订单接口：下单、删单、查结果、订单列表、同步用户与 V3 订单。
 */
public interface LanvaVikBaseNetServe {
    void requestCreateOrder(String orderSn);

    void requestDeleteOrder(String orderSn, Callback callback);

    void requestObtainResult(String orderSn, int payVersion, Callback callback);

    void requestOrderList(int current, Callback callback);

    void requestSyncUserId(String userId, Callback callback);

    void requestUnLockOrder(String orderSn);

    void requestV3OrderList(int current, Callback callback);

    void requestV3SyncOrderInfo(Callback callback);
}
