/*
 * Singleton entry point for order-related network calls: each interface method forwards its
 * arguments unchanged to the OrderNetService singleton, which builds and sends the HTTP request.
 * It also clears cached responses by key prefix and offers a shortcut that queries an order result
 * with a fixed pay version.
 */
package app.order.net;

import com.lzy.okgo.callback.Callback;
import com.velviria.lib.jieyizhuanqu.Interface.LanvaVikBaseNetServe;

import http.HttpRequestFactory;

public class OrderNetFacade implements LanvaVikBaseNetServe {

    /**
     * The nested holder class is loaded only on the first getInstance call, so the facade and the
     * service it captures are created lazily.
     */
    private static final class Holder {
        public static OrderNetFacade INSTANCE = new OrderNetFacade();
    }

    OrderNetService service;

    public static OrderNetFacade getInstance() {
        return Holder.INSTANCE;
    }

    private OrderNetFacade() {
        // Captures the service once; every later call goes through this same instance.
        service = OrderNetService.getInstance();
    }

    public void removeKeys(String... cacheKeyprefixes) {
        // For each prefix, matching entries are removed from the full cache contents, which are
        // fetched anew each time; passing no prefixes does nothing.
        for (int i = 0; i < cacheKeyprefixes.length; i++) {
            HttpRequestFactory.removeCacheKey(HttpRequestFactory.getCacheManager().getAll(), cacheKeyprefixes[i]);
        }
    }

    /**
     * 以 payVersion 为 1 获取结果
     */
    public void requestDefaultObtainResult(String orderSN, Callback callback) {
        // Example: requestDefaultObtainResult("A1", cb) becomes requestObtainResult("A1", 1, cb).
        requestObtainResult(orderSN, 1, callback);
    }

    /**
     * 创建订单
     */
    @Override
    public void requestCreateOrder(String orderSn) {
        service.requestCreateOrder(orderSn);
    }

    /**
     * 删除订单记录
     */
    @Override
    public void requestDeleteOrder(String orderSn, Callback callback) {
        service.requestDeleteOrder(orderSn, callback);
    }

    /**
     * 获取订单结果
     *
     * @param payVersion 支付版本
     * @param callback   回调
     */
    @Override
    public void requestObtainResult(String orderSN, int payVersion, Callback callback) {
        service.requestObtainResult(orderSN, payVersion, callback);
    }

    /**
     * 获取用户的订单列表
     */
    @Override
    public void requestOrderList(int currSize, Callback callback) {
        service.requestOrderList(currSize, callback);
    }

    /**
     * 用户同步ID
     */
    @Override
    public void requestSyncUserId(String otherUserId, Callback callback) {
        service.requestSyncUserId(otherUserId, callback);
    }

    /**
     * 解锁订单（V3解疑）
     *
     * @param orderSn 订单号
     */
    @Override
    public void requestUnLockOrder(String orderSn) {
        service.requestUnLockOrder(orderSn);
    }

    /**
     * 获取V3订单列表
     */
    @Override
    public void requestV3OrderList(int currSize, Callback callback) {
        service.requestV3OrderList(currSize, callback);
    }

    /**
     * 同步V3订单信息
     */
    @Override
    public void requestV3SyncOrderInfo(Callback callback) {
        service.requestV3SyncOrderInfo(callback);
    }


}
