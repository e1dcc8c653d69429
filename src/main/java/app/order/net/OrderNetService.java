/*
 * Builds and sends the order HTTP requests behind a lazily created singleton. Each public request
 * method fills an HttpParams with device fields, user fields or both, adds its own fields, and
 * hands off to one of four helpers that choose GET, POST or DELETE. All of them end in
 * executeWithHeaders, which adds the access-token header when one exists, sets a tag, no caching
 * and a zero cache time, and starts the call with the given callback. Create-order and
 * unlock-order supply their own callbacks, which only show a result message.
 */
package app.order.net;

import android.text.TextUtils;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.velviria.lib.jieyizhuanqu.Interface.LanvaVikBaseNetServe;
import com.velviria.lib.jieyizhuanqu.Util.ActivityUtils;
import com.velviria.lib.jieyizhuanqu.model.LanvaVikConstants;
import com.velviria.lib.jieyizhuanqu.model.LanvaVikManager;

import response.HttpResponse;
import http.HttpRequestFactory;
import callback.HttpCallback;

public class OrderNetService implements LanvaVikBaseNetServe {

    private static volatile OrderNetService instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the synchronized block ensures only one instance is created when threads race.
     */
    public static OrderNetService getInstance() {
        if (instance == null) {
            synchronized (OrderNetService.class) {
                if (instance == null) {
                    instance = new OrderNetService();
                }
            }
        }
        return instance;
    }

    private OrderNetService() {
    }

    private void executeSimpleRequest(String url, HttpParams params, String tag, Callback callback) {
        // Sends a DELETE request with no caching.
        executeWithHeaders(HttpRequestFactory.delete(url), params, 0, CacheMode.NO_CACHE, tag, callback);
    }

    private void executeQueryRequest(String url, HttpParams params, String tag, Callback callback) {
        // Sends a GET request with a cache time of 0 and, through executeWithCacheTime, NO_CACHE.
        executeWithCacheTime(HttpRequestFactory.get(url), params, 0, tag, callback);
    }

    private void executeTokenRequest(String url, HttpParams params, String tag, Callback callback) {
        // Uses the same POST setup as executeListRequest; the two differ only by name.
        executeWithCacheTime(HttpRequestFactory.post(url), params, 0, tag, callback);
    }

    private void executeListRequest(String url, HttpParams params, String tag, Callback callback) {
        executeWithCacheTime(HttpRequestFactory.post(url), params, 0, tag, callback);
    }

    // 统一处理：Header 设置 + Request 配置 + 执行
    private void executeWithHeaders(Request request, HttpParams params, long cacheTime, CacheMode cacheMode, String tag, Callback callback) {
        // The token is read at send time, so a request carries whatever token is current; when the
        // token is empty no header is added.
        String token = LanvaVikManager.getInstance().getUserInfo().getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            request.headers("access_token", token);
        }
        // The tag marks requests of one kind for the HTTP library, and the callback receives the
        // response.
        request.tag(tag)
                .cacheMode(cacheMode)
                .cacheTime(cacheTime)
                .params(params)
                .execute(callback);
    }

    private void executeWithCacheTime(Request request, HttpParams params, long cacheTime, String tag, Callback callback) {
        executeWithHeaders(request, params, cacheTime, CacheMode.NO_CACHE, tag, callback);
    }

    // 通用入参
    private HttpParams createCommonParams() {
        HttpParams params = new HttpParams();
        putDeviceParams(params);
        return params;
    }

    // 公用设备入参
    private void putDeviceParams(HttpParams params) {
        // The empty boolean array passes no replace flag, leaving that choice to the HTTP
        // library's default; every put in this class does the same.
        params.put("mmc_device_name", ActivityUtils.getDeviceName(),new boolean[0]);
        params.put("mmc_system_version", ActivityUtils.getSystemVersion(),new boolean[0]);
        params.put("fanti", ActivityUtils.formatFanti(LanvaVikManager.getInstance().getLanguage()),new boolean[0]);
    }

    // 公用用户入参
    private void putUserParams(HttpParams params) {
        params.put("device_sn", ActivityUtils.getDeviceSn(),new boolean[0]);
        params.put("app_id", LanvaVikManager.getInstance().getUserInfo().getAppId(),new boolean[0]);
        String userId = LanvaVikManager.getInstance().getUserInfo().getUseId();
        String token = LanvaVikManager.getInstance().getUserInfo().getAccessToken();
        // user_id and access_token are sent only when non-empty, so before login this method adds
        // just device_sn and app_id.
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId,new boolean[0]);
        }
        if (!TextUtils.isEmpty(token)) {
            params.put("access_token", token,new boolean[0]);
        }
    }

    /**
     * 创建订单
     *
     * @param orderSn 订单号
     */
    @Override
    public void requestCreateOrder(String orderSn) {
        HttpParams param = new HttpParams();
        putUserParams(param);
        param.put("order_sn", orderSn,new boolean[0]);
        executeListRequest(LanvaVikConstants.ApiPaths.CREATE_ORDER, param, "markCreateOrder", new HttpCallback() {

            @Override
            public void onSuccess(HttpResponse<String> response) {
                // Only shows a message, with the response body appended to the success text.
                LanvaVikConstants.showMessage("V3解疑创建订单成功！！---------".concat(response.body()));
            }

            @Override
            public void onError(HttpResponse<String> response) {
                // Runs the base error handling before showing the failure message.
                super.onError(response);
                LanvaVikConstants.showMessage("V3解疑创建订单失败！！！");
            }

        });
    }

    /**
     * 删除订单
     *
     * @param callback 接口返回
     */
    @Override
    public void requestDeleteOrder(String orderSn, Callback callback) {
        HttpParams params = createCommonParams();
        // device_id comes from the same device serial that putUserParams sends as device_sn.
        params.put("device_id", ActivityUtils.getDeviceSn(),new boolean[0]);
        executeSimpleRequest(orderSn, params, "markDelete", callback);
    }

    /**
     * 查询结果
     *
     * @param payVersion 支付版本
     * @param callback   接口回调
     */
    @Override
    public void requestObtainResult(String orderSn, int payVersion, Callback callback) {
        HttpParams params = createCommonParams();
        // The pay version is sent as a request parameter alongside the device fields.
        params.put("pay_version", payVersion,new boolean[0]);
        executeQueryRequest(orderSn, params, "markResult", callback);
    }

    /**
     * 获取订单列表
     *
     * @param callback    接口返回
     */
    @Override
    public void requestOrderList(int currentSize, Callback callback) {
        HttpParams params = createCommonParams();
        // Device fields come first, then the page position, then the user fields, so this list
        // request carries both sets.
        params.put("current", currentSize,new boolean[0]);
        putUserParams(params);
        executeQueryRequest(LanvaVikConstants.ApiPaths.ORDER_LIST, params, "markOrderList", callback);
    }

    /**
     * 同步用户ID
     *
     * @param userId   用户ID
     * @param callback 接口回调
     */
    @Override
    public void requestSyncUserId(String userId, Callback callback) {
        HttpParams params = createCommonParams();
        params.put("device_id", ActivityUtils.getDeviceSn(),new boolean[0]);
        params.put("user_id", userId,new boolean[0]);
        executeListRequest(LanvaVikConstants.ApiPaths.SYNC_USER_ID, params, "markSyncUserId", callback);
    }

    /**
     * 解锁订单（V3解疑）
     *
     * @param orderSn 订单号
     */
    @Override
    public void requestUnLockOrder(String orderSn) {
        HttpParams param = new HttpParams();
        putUserParams(param);
        param.put("order_sn", orderSn,new boolean[0]);
        // Like requestCreateOrder, this sends the user fields plus order_sn, but it posts to the
        // unlock path and reports success or failure only through a message.
        executeTokenRequest(LanvaVikConstants.ApiPaths.UNLOCK_ORDER, param, "markUnlockOrder", new HttpCallback() {

            @Override
            public void onSuccess(HttpResponse<String> response) {
                LanvaVikConstants.showMessage("V3解疑解锁成功！！---------".concat(response.body()));
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                LanvaVikConstants.showMessage("V3解疑解锁失败！！！");
            }

        });
    }

    /**
     * 获取V3用户订单列表
     *
     * @param callback    接口返回
     */
    @Override
    public void requestV3OrderList(int currentSize, Callback callback) {
        HttpParams param = new HttpParams();
        putUserParams(param);
        param.put("current", currentSize,new boolean[0]);
        // Unlike requestOrderList, this sends the user fields without the device fields.
        executeQueryRequest(LanvaVikConstants.ApiPaths.LOOK_ORDER, param, "marklookOrder", callback);
    }

    /**
     * 同步V3订单信息
     *
     * @param callback 接口返回
     */
    @Override
    public void requestV3SyncOrderInfo(Callback callback) {
        HttpParams param = new HttpParams();
        putUserParams(param);
        // Sends only the user fields, and the result goes to the caller's callback.
        executeTokenRequest(LanvaVikConstants.ApiPaths.SYNC_ORDER, param, "markSyncOrder", callback);
    }
}
