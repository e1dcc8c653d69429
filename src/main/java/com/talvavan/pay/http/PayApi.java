/*
 * Client for the app's V3 payment, coupon, in-app purchase, PayPal and record service, built on
 * OkGo. Each request method gets a request from get, post or delete, which picks the sandbox or
 * live host and attaches a signed Date and Authorization pair. It then adds its parameters and
 * sends the request. Most calls go through execute, which parses the body with a Parser and hands
 * the value to an OnDataCallBack through deliver; request or parse failures become null, and a
 * finishing Activity gets nothing. getPaymentInfo, verifyOrder and reportPayFailOrder instead pass
 * the caller's HttpCallback straight to OkGo, so they skip parsing and the finishing check.
 */
package com.talvavan.pay.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.CouponModel;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.PayPalOrderIdCallBackBean;
import com.talvavan.pay.model.PayPointModel;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

import app.api.ApiSigner;
import callback.HttpCallback;
import http.HttpRequestFactory;
import lorvavia.DeviceInfoUtils;
import lorvavia.Logger;
import oms.mmc.app.eightcharacters.net.GsonUtils;
import oms.mmc.util.MMCUtil;
import response.HttpResponse;

/**
 * V3 接口：付费点、订单、支付渠道、优惠券、Google/PayPal 支付和命理档案。
 * 请求带签名头，结果在主线程回调，失败时回调 null
 */
public class PayApi {

    /**
     * Log tag, and also the OkGo tag on requests whose methods take no tag argument:
     * getPaymentInfo, uploadPurchaseInfo, verifyOrder and reportPayFailOrder.
     */
    private static final String TAG = "PayApi";

    private static final String HOST = "https://api.service.example";
    private static final String SANDBOX_HOST = "https://sandbox-api.service.example";

    /**
     * 订单未支付时再查询的次数，支付结果到达服务端可能有延迟
     */
    private static final int QUERY_RETRY_MAX = 2;
    /**
     * Milliseconds passed to Handler.postDelayed between status checks; with QUERY_RETRY_MAX at 2,
     * an order that stays unpaid is checked at about 0 s, 1 s and 2 s.
     */
    private static final long QUERY_RETRY_DELAY = 1000;

    /**
     * Logger's debug flag picks the host, so a debug build talks to SANDBOX_HOST and any other
     * build to HOST.
     */
    public static boolean isSandbox() {
        return Logger.debug;
    }

    /**
     * Host and path are joined with nothing between them, so path must start with a slash, as
     * every path in this class does.
     */
    public static String getUrl(String path) {
        return (isSandbox() ? SANDBOX_HOST : HOST) + path;
    }

    /**
     * Read from BaseApplication at each call rather than cached here.
     */
    public static String getSecret() {
        return BaseApplication.signKey;
    }

    /**
     * 用密钥给请求行签名的头：Date 和 Authorization
     */
    public static HttpHeaders getSignHeaders(String secret, String method, String path) {
        HttpHeaders headers = new HttpHeaders();
        // One timestamp feeds both the Date header and the signature, so the server can rebuild
        // the signed string from the headers it receives.
        String gmtDate = ApiSigner.getGmtDate();
        headers.put("Date", gmtDate);
        // The signed string covers the channel code, method, path, the fixed "HTTP/1.1" and the
        // date, but not the host or any query or form parameters added to the request later.
        headers.put("Authorization", ApiSigner.buildHmacAuthorization(BaseApplication.channelCode,
                method, path, "HTTP/1.1", secret, gmtDate));
        return headers;
    }

    /**
     * 其它服务（例如八字算法接口）的签名头
     */
    public static HttpHeaders buildHeaders(String host, String method, String path) {
        // Delegates wholly to ApiSigner with the caller's host; unlike getSignHeaders, no secret
        // is passed from here.
        return ApiSigner.buildHeaders(host, method, path);
    }

    /**
     * 每个请求都带的应用信息
     */
    public static HttpHeaders buildCommonHeaders(Context context) {
        HttpHeaders headers = new HttpHeaders();
        // Package name and channel code; bindToken and createRecordRequest add these on top of the
        // signed headers.
        headers.put("app_package", context.getPackageName());
        headers.put("app_channel", BaseApplication.channelCode);
        return headers;
    }

    /**
     * GET with tag and signed headers; post and delete below take the same three steps and differ
     * only in the OkGo request type.
     */
    private static <T> GetRequest<T> get(String tag, String path) {
        GetRequest<T> request = HttpRequestFactory.get(getUrl(path));
        request.tag(tag);
        // The method string is read back from the built request, so the signed verb always matches
        // the one sent; the signed path is the bare path without the host.
        request.headers(getSignHeaders(getSecret(), request.getMethod().toString(), path));
        return request;
    }

    private static <T> PostRequest<T> post(String tag, String path) {
        PostRequest<T> request = HttpRequestFactory.post(getUrl(path));
        request.tag(tag);
        request.headers(getSignHeaders(getSecret(), request.getMethod().toString(), path));
        return request;
    }

    private static <T> DeleteRequest<T> delete(String tag, String path) {
        DeleteRequest<T> request = HttpRequestFactory.delete(getUrl(path));
        request.tag(tag);
        request.headers(getSignHeaders(getSecret(), request.getMethod().toString(), path));
        return request;
    }

    /**
     * Turns a response body into the callback's type; any exception it throws is caught in execute
     * and reported as a null result.
     */
    private interface Parser<T> {
        T parse(String body) throws Exception;
    }

    /**
     * 发出请求，把结果按 parser 解析后回调；请求失败或解析失败时回调 null，页面已关闭时不回调
     */
    private static <T> void execute(final Context context, Request<String, ?> request, final Parser<T> parser, final OnDataCallBack<T> callBack) {
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                T data = null;
                try {
                    // The parser may also return null itself, which reaches the caller the same
                    // way as a failure.
                    data = parser.parse(response.body());
                } catch (Exception e) {
                    Logger.log(TAG, "解析失败：" + e.getMessage());
                }
                deliver(context, callBack, data);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                // StringCallback's own error handling runs first, then the caller gets null, so
                // success and failure both arrive through the one callback.
                super.onError(response);
                deliver(context, callBack, null);
            }
        });
    }

    private static <T> void deliver(Context context, OnDataCallBack<T> callBack, T data) {
        // With no callback the request still runs, but its result is dropped.
        if (callBack == null) {
            return;
        }
        // Only an Activity context is checked; an application or service context always gets the
        // result. For queryOrder a finishing page also ends the retry chain, because the inner
        // callback never runs.
        if (context instanceof Activity && MMCUtil.isFinishing((Activity) context)) {
            return;
        }
        callBack.onCallBack(data);
    }

    /**
     * Gson-backed parser; type may be a plain Class or a TypeToken type for generic results, and
     * the caller fixes T with an explicit type argument because nothing checks T against type.
     */
    private static <T> Parser<T> json(final Type type) {
        return new Parser<T>() {
            @Override
            public T parse(String body) {
                return GsonUtils.fromJsonType(body, type);
            }
        };
    }

    /**
     * Every parameter is sent even when unknown: a null coupon id, for example, goes out as
     * coupon_id with an empty value.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    // ---------------------------------------------------------------- 付费点与订单

    /**
     * 付费点：商品合起来的名称和价格
     */
    public static void getPayPoint(Context context, String tag, PayParams payParams, OnDataCallBack<PayPointModel> callBack) {
        GetRequest<String> request = get(tag, "/pay/v3/pay_points");
        request.params("app_id", orEmpty(payParams.getAppId()));
        request.params("products", orEmpty(payParams.getProductString()));
        execute(context, request, PayApi.<PayPointModel>json(PayPointModel.class), callBack);
    }

    public static void getOrder(Context context, String tag, String orderId, String userId, OnDataCallBack<PayOrderModel> callBack) {
        // The order id is part of the path, so it is also inside the signed string.
        GetRequest<String> request = get(tag, "/pay/v3/orders/" + orderId);
        request.params("user_id", orEmpty(userId));
        execute(context, request, PayApi.<PayOrderModel>json(PayOrderModel.class), callBack);
    }

    /**
     * 查询订单支付状态。订单未支付时隔一秒再查，最多再查两次，结果只回调一次
     *
     * @param retryCount 已重查的次数，首次传0
     */
    public static void queryOrder(final Context context, final String tag, final Handler handler, final String orderId,
                                  final String userId, final int retryCount, final OnDataCallBack<PayOrderModel> callBack) {
        // Each attempt is a fresh getOrder call with its own signed Date header.
        getOrder(context, tag, orderId, userId, new OnDataCallBack<PayOrderModel>() {
            @Override
            public void onCallBack(PayOrderModel order) {
                // Only a parsed, unpaid order is retried; a null order (failed request or parse)
                // or a paid one ends at once, and a null handler turns retrying off. Trace: count
                // 0 unpaid, retry after 1 s; count 1 unpaid, retry again; count 2 is not below
                // QUERY_RETRY_MAX, so the still unpaid order is delivered.
                if (order != null && !order.isPay() && retryCount < QUERY_RETRY_MAX && handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryOrder(context, tag, handler, orderId, userId, retryCount + 1, callBack);
                        }
                    }, QUERY_RETRY_DELAY);
                } else {
                    // Called directly rather than through deliver, because the finishing check
                    // already ran inside getOrder for this attempt.
                    callBack.onCallBack(order);
                }
            }
        });
    }

    /**
     * 按付费点下单，订单金额由服务端按商品和优惠券计算
     */
    public static void createOrder(Context context, String tag, PayParams payParams, OnDataCallBack<PayOrderModel> callBack) {
        PostRequest<String> request = post(tag, "/pay/v3/orders");
        request.params("app_id", orEmpty(payParams.getAppId()));
        request.params("user_id", orEmpty(payParams.getUserId()));
        // sn is the device id from DeviceInfoUtils, not a field of PayParams.
        request.params("sn", DeviceInfoUtils.getDeviceId(context));
        request.params("record_id", orEmpty(payParams.getRecordId()));
        request.params("products", orEmpty(payParams.getProductString()));
        request.params("subject", orEmpty(payParams.getSubject()));
        request.params("module", orEmpty(payParams.getModule()));
        request.params("coupon_id", orEmpty(payParams.getCouponId()));
        // Unlike the other fields, custom_amount is left out rather than sent empty when unset,
        // and is sent as its String.valueOf text.
        if (payParams.getCustomAmount() != null) {
            request.params("custom_amount", String.valueOf(payParams.getCustomAmount()));
        }
        execute(context, request, PayApi.<PayOrderModel>json(PayOrderModel.class), callBack);
    }

    /**
     * 订单在某个渠道的支付数据（交给支付 SDK 的内容），回调原始返回
     */
    public static void getPayData(Context context, String tag, String orderId, String channelId, String appId, OnDataCallBack<String> callBack) {
        // The body is passed on unparsed, and null means the request failed.
        PostRequest<String> request = post(tag, "/pay/v3/orders/" + orderId + "/charge");
        request.params("channel_id", orEmpty(channelId));
        request.params("app_id", orEmpty(appId));
        execute(context, request, PayApi.<String>raw(), callBack);
    }

    /**
     * Identity parser; the unchecked cast holds because its callers, getPayData and bindCoupon,
     * both use it with T as String.
     */
    private static <T> Parser<T> raw() {
        return new Parser<T>() {
            @SuppressWarnings("unchecked")
            @Override
            public T parse(String body) {
                return (T) body;
            }
        };
    }

    public static void getPayChannels(Context context, String tag, String appId, OnDataCallBack<ResultModel<PayChannelModel>> callBack) {
        GetRequest<String> request = get(tag, "/pay/v3/channels");
        request.params("app_id", orEmpty(appId));
        // The anonymous TypeToken subclass keeps the generic argument that erasure would drop, so
        // Gson builds PayChannelModel items instead of plain maps.
        execute(context, request, PayApi.<ResultModel<PayChannelModel>>json(new TypeToken<ResultModel<PayChannelModel>>() {
        }.getType()), callBack);
    }

    /**
     * 支付页底部的介绍图地址，没有时回调空字符串
     */
    public static void getIntroducerImage(Context context, String tag, OnDataCallBack<String> callBack) {
        execute(context, get(tag, "/pay/v3/introducer"), new Parser<String>() {
            @Override
            public String parse(String body) throws Exception {
                // optString gives an empty string when image is missing, while a body that is not
                // JSON throws, so the callback gets null instead.
                return new JSONObject(body).optString("image");
            }
        }, callBack);
    }

    // ---------------------------------------------------------------- 优惠券

    public static void getCoupons(Context context, String tag, String userId, String couponAppId, String rule,
                                  String extend, String extend2, OnDataCallBack<List<CouponModel>> callBack) {
        // Same query with adhibition_id sent empty.
        getCoupons(context, tag, userId, couponAppId, rule, extend, extend2, null, callBack);
    }

    /**
     * 用户可用的优惠券
     */
    public static void getCoupons(Context context, String tag, String userId, String couponAppId, String rule,
                                  String extend, String extend2, String adhibitionId, OnDataCallBack<List<CouponModel>> callBack) {
        GetRequest<String> request = get(tag, "/pay/v3/coupons");
        request.params("user_id", orEmpty(userId));
        request.params("app_id", orEmpty(couponAppId));
        request.params("rule", orEmpty(rule));
        request.params("extend", orEmpty(extend));
        request.params("extend2", orEmpty(extend2));
        request.params("adhibition_id", orEmpty(adhibitionId));
        final Type type = new TypeToken<ResultModel<CouponModel>>() {
        }.getType();
        execute(context, request, new Parser<List<CouponModel>>() {
            @Override
            public List<CouponModel> parse(String body) {
                ResultModel<CouponModel> result = GsonUtils.fromJsonType(body, type);
                // Unwraps the list; a null parse result gives null to the caller rather than an
                // empty list.
                return result == null ? null : result.getList();
            }
        }, callBack);
    }

    /**
     * 把优惠券绑定到已有订单，回调原始返回（code 为 200 或 201 表示成功）
     */
    public static void bindCoupon(Context context, String tag, String orderId, String couponCode, OnDataCallBack<String> callBack) {
        PostRequest<String> request = post(tag, "/pay/v3/orders/" + orderId + "/coupon");
        request.params("code", orEmpty(couponCode));
        execute(context, request, PayApi.<String>raw(), callBack);
    }

    // ---------------------------------------------------------------- 应用内购买（Google、华为）

    /**
     * 订单的应用内购买信息：返回 iap_product（平台商品id）和 payment_id
     *
     * @param iapType 平台，google 或 huawei
     */
    public static void getPaymentInfo(Activity activity, String iapType, String channelId, String orderId, HttpCallback callback) {
        // The caller's HttpCallback goes straight to OkGo, so failures are not turned into null
        // and a finishing page is not checked.
        PostRequest<String> request = post(TAG, "/pay/v3/orders/" + orderId + "/iap");
        request.params("type", orEmpty(iapType));
        request.params("channel_id", orEmpty(channelId));
        request.execute(callback);
    }

    /**
     * 上报 Google 购买信息（不等结果）
     */
    public static void uploadPurchaseInfo(Activity activity, String type, String purchaseType, String purchaseToken,
                                          String channelId, String orderId, String paymentId, String googleOrderId,
                                          String productId, String subscriptionToken, String subscriptionProductId) {
        PostRequest<String> request = post(TAG, "/pay/v3/google/purchases");
        request.params("type", orEmpty(type));
        request.params("purchase_type", orEmpty(purchaseType));
        request.params("purchase_token", orEmpty(purchaseToken));
        request.params("channel_id", orEmpty(channelId));
        request.params("order_id", orEmpty(orderId));
        request.params("payment_id", orEmpty(paymentId));
        request.params("google_order_id", orEmpty(googleOrderId));
        request.params("product_id", orEmpty(productId));
        request.params("subscription_token", orEmpty(subscriptionToken));
        request.params("subscription_product_id", orEmpty(subscriptionProductId));
        // The outcome is ignored: success does nothing and an error gets only StringCallback's
        // default onError.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
            }
        });
    }

    public static void verifyInAppOrder(Activity activity, String token, String channelId, String productId, String orderId,
                                        String paymentId, String googleOrderId, HttpCallback callback) {
        // "inapp" marks a one-time product; verifySubscriptionOrder sends "subs" to the same
        // endpoint.
        verifyOrder("inapp", token, channelId, productId, orderId, paymentId, googleOrderId, callback);
    }

    public static void verifySubscriptionOrder(Activity activity, String token, String channelId, String productId, String orderId,
                                               String paymentId, String googleOrderId, HttpCallback callback) {
        verifyOrder("subs", token, channelId, productId, orderId, paymentId, googleOrderId, callback);
    }

    /**
     * 服务端向 Google 验单，返回 result 为 success 时订单已支付
     */
    private static void verifyOrder(String type, String token, String channelId, String productId, String orderId,
                                    String paymentId, String googleOrderId, HttpCallback callback) {
        PostRequest<String> request = post(TAG, "/pay/v3/google/verify");
        request.params("type", type);
        request.params("purchase_token", orEmpty(token));
        request.params("channel_id", orEmpty(channelId));
        request.params("product_id", orEmpty(productId));
        request.params("order_id", orEmpty(orderId));
        request.params("payment_id", orEmpty(paymentId));
        request.params("google_order_id", orEmpty(googleOrderId));
        request.execute(callback);
    }

    // ---------------------------------------------------------------- PayPal

    /**
     * 创建 PayPal 订单；supportH5 时把 PayPal 的网页支付地址交给 h5Callback
     */
    public static void createPayPalOrder(Activity activity, String tag, String uid, String channelId, String skuId,
                                         String v3OrderId, String extra, final boolean supportH5,
                                         final OnDataCallBack<PayPalOrderIdCallBackBean> successCallback,
                                         final OnDataCallBack<String> h5Callback,
                                         final OnDataCallBack<String> failCallback) {
        PostRequest<String> request = post(tag, "/pay/v3/paypal/orders");
        request.params("user_id", orEmpty(uid));
        request.params("channel_id", orEmpty(channelId));
        request.params("sku", orEmpty(skuId));
        request.params("order_id", orEmpty(v3OrderId));
        request.params("extra", orEmpty(extra));
        // Sent as the text "true" or "false".
        request.params("support_h5", String.valueOf(supportH5));
        // Kept as a final copy for the success bean, since the response's own channel is not read.
        final String channel = orEmpty(channelId);
        execute(activity, request, new Parser<JSONObject>() {
            @Override
            public JSONObject parse(String body) throws Exception {
                return new JSONObject(body);
            }
        }, new OnDataCallBack<JSONObject>() {
            @Override
            public void onCallBack(JSONObject object) {
                // A missing or empty paypal_order_id counts as failure even when the body parsed;
                // the message is the body's msg when present, else a fixed text.
                if (object == null || TextUtils.isEmpty(object.optString("paypal_order_id"))) {
                    failCallback.onCallBack(object == null ? "PayPal下单失败" : object.optString("msg", "PayPal下单失败"));
                    return;
                }
                PayPalOrderIdCallBackBean bean = new PayPalOrderIdCallBackBean();
                bean.v3OrderId = object.optString("order_id");
                bean.payPalOrderId = object.optString("paypal_order_id");
                bean.channelId = channel;
                // The ids are reported before the approve link, so for one order successCallback
                // and then h5Callback can both fire.
                successCallback.onCallBack(bean);
                String approveLink = object.optString("approve_link");
                // h5Callback is called only when H5 was asked for and the server returned a
                // non-empty approve_link.
                if (supportH5 && !TextUtils.isEmpty(approveLink)) {
                    h5Callback.onCallBack(approveLink);
                }
            }
        });
    }

    /**
     * PayPal 订单是否已支付，请求失败按未支付回调
     */
    public static void checkPayPalOrderPaid(Activity activity, String tag, String channelId, String v3OrderId, String payPalOrderId,
                                            final OnDataCallBack<Boolean> callBack) {
        GetRequest<String> request = get(tag, "/pay/v3/paypal/orders/" + payPalOrderId);
        request.params("order_id", orEmpty(v3OrderId));
        request.params("channel_id", orEmpty(channelId));
        execute(activity, request, new Parser<Boolean>() {
            @Override
            public Boolean parse(String body) throws Exception {
                // optBoolean reads a missing paid field as false.
                return new JSONObject(body).optBoolean("paid");
            }
        }, new OnDataCallBack<Boolean>() {
            @Override
            public void onCallBack(Boolean paid) {
                // A null result (failed request or a body that is not JSON) becomes false, so
                // callBack never sees null; nothing is delivered if the page is finishing.
                callBack.onCallBack(paid != null && paid);
            }
        });
    }

    /**
     * 上报支付失败（验单超时）的订单
     */
    public static void reportPayFailOrder(Activity activity, String payType, String v3OrderId, String thirdOrderId, HttpCallback callback) {
        PostRequest<String> request = post(TAG, "/pay/v3/orders/" + v3OrderId + "/fail");
        request.params("pay_type", orEmpty(payType));
        request.params("third_order_id", orEmpty(thirdOrderId));
        request.execute(callback);
    }

    // ---------------------------------------------------------------- 订单列表与账号

    /**
     * 用户的订单列表
     *
     * @param statuses    订单状态，例如 paid
     * @param productKeys 只要含这些商品的订单，为 null 时不筛选
     */
    public static void getOrders(Context context, String tag, String sn, String token, String module, String[] statuses,
                                 String[] productKeys, int page, int pageSize, OnDataCallBack<ResultModel<PayOrderModel>> callBack) {
        GetRequest<String> request = get(tag, "/pay/v3/orders");
        // The access_token header is added only for a non-empty token; without it the request
        // carries only the parameters below.
        if (!TextUtils.isEmpty(token)) {
            request.headers("access_token", token);
        }
        request.params("sn", orEmpty(sn));
        request.params("module", orEmpty(module));
        // Arrays go out as comma-joined text, so {"a", "b"} becomes "a,b", and a null array is
        // sent as an empty value.
        request.params("statuses", statuses == null ? "" : TextUtils.join(",", statuses));
        request.params("product_keys", productKeys == null ? "" : TextUtils.join(",", productKeys));
        request.params("page", page);
        request.params("page_size", pageSize);
        execute(context, request, PayApi.<ResultModel<PayOrderModel>>json(new TypeToken<ResultModel<PayOrderModel>>() {
        }.getType()), callBack);
    }

    /**
     * 把登录账号的订单同步到指定用户
     */
    public static void syncOrder(Context context, String tag, String userId, OnDataCallBack<Boolean> callBack) {
        PostRequest<String> request = post(tag, "/pay/v3/orders/sync");
        request.params("user_id", orEmpty(userId));
        execute(context, request, success(), callBack);
    }

    /**
     * 把本机的档案和订单绑定到登录账号
     */
    public static void bindToken(Context context, String tag, String token, OnDataCallBack<Boolean> callBack) {
        PostRequest<String> request = post(tag, "/pay/v3/users/bind");
        // Package and channel headers sit next to the signed ones, and the token header is sent
        // even when empty.
        request.headers(buildCommonHeaders(context));
        request.headers("access_token", orEmpty(token));
        request.params("sn", DeviceInfoUtils.getDeviceId(context));
        execute(context, request, success(), callBack);
    }

    private static Parser<Boolean> success() {
        return new Parser<Boolean>() {
            @Override
            public Boolean parse(String body) throws Exception {
                // Only a code of exactly 200 gives true, and a missing code reads as 0 and gives
                // false. A body that is not JSON throws and reaches the callback as null, so
                // Boolean callers can see null as well as false.
                return new JSONObject(body).optInt("code") == 200;
            }
        };
    }

    // ---------------------------------------------------------------- 命理档案

    /**
     * 保存档案的请求（未发出）
     *
     * @param sn      调用方的渠道或设备号（档案归属于本机设备）
     * @param userId  档案归属的用户，未登录时为 null
     * @param section 档案所属的业务
     */
    public static PostRequest<String> createRecordRequest(Context context, String tag, String sn, String userId, String section, RecordModel recordModel) {
        // Built but not sent, so a caller can execute it with its own callback; addRecord sends it
        // through execute.
        PostRequest<String> request = post(tag, "/order_app/records");
        request.headers(buildCommonHeaders(context));
        // The sn sent is always this device's id.
        request.params("sn", DeviceInfoUtils.getDeviceId(context));
        request.params("user_id", orEmpty(userId));
        request.params("section", orEmpty(section));
        // The whole record goes as one JSON text in attributes, serialised by GsonUtils.
        request.params("attributes", GsonUtils.toJson(recordModel));
        return request;
    }

    /**
     * 保存档案，回调服务端的档案id
     */
    public static void addRecord(Context context, String tag, String sn, String userId, String section, RecordModel recordModel,
                                 OnDataCallBack<String> callBack) {
        execute(context, createRecordRequest(context, tag, sn, userId, section, recordModel), new Parser<String>() {
            @Override
            public String parse(String body) throws Exception {
                // getString throws when id is absent, which execute reports as null, so a null id
                // means the save was not confirmed.
                return new JSONObject(body).getString("id");
            }
        }, callBack);
    }

    public static void requestRecordCount(Context context, String tag, String section, String sn, String userId, OnDataCallBack<Integer> callBack) {
        GetRequest<String> request = get(tag, "/order_app/records/count");
        request.params("sn", DeviceInfoUtils.getDeviceId(context));
        request.params("user_id", orEmpty(userId));
        request.params("section", orEmpty(section));
        execute(context, request, count(), callBack);
    }

    /**
     * 删除本机或本账号的一条档案，回调删除的条数
     */
    public static void deleteRecord(Context context, String tag, String recordId, String userId, OnDataCallBack<Integer> callBack) {
        // recordId is in the signed path; sn and user_id travel as request parameters.
        DeleteRequest<String> request = delete(tag, "/order_app/records/" + recordId);
        request.params("sn", DeviceInfoUtils.getDeviceId(context));
        request.params("user_id", orEmpty(userId));
        execute(context, request, count(), callBack);
    }

    private static Parser<Integer> count() {
        return new Parser<Integer>() {
            @Override
            public Integer parse(String body) throws Exception {
                // getInt throws when count is absent or not a number, so callers get a null
                // Integer rather than 0.
                return new JSONObject(body).getInt("count");
            }
        };
    }

    /**
     * 档案列表，每条档案带已解锁的服务
     */
    public static void getRecordList(Context context, String tag, String sn, String userId, String service, String section,
                                     int page, int pageSize, OnDataCallBack<ResultModel<RecordModel>> callBack) {
        GetRequest<String> request = get(tag, "/order_app/records");
        request.params("sn", DeviceInfoUtils.getDeviceId(context));
        request.params("user_id", orEmpty(userId));
        request.params("service", orEmpty(service));
        request.params("section", orEmpty(section));
        request.params("page", page);
        request.params("page_size", pageSize);
        execute(context, request, PayApi.<ResultModel<RecordModel>>json(new TypeToken<ResultModel<RecordModel>>() {
        }.getType()), callBack);
    }

    /**
     * 请求失败的记录
     */
    public static void handleError(Context context, Request<?, ?> request, HttpResponse<?> response) {
        // With no exception in the response, the message part is empty and only the URL and code
        // carry information.
        String message = response.getException() == null ? "" : response.getException().getMessage();
        Logger.log(TAG, "请求失败：" + request.getUrl() + " " + response.getCode() + " " + message);
    }

    // ---------------------------------------------------------------- 业务相关的参数，由子类按业务提供

    public String getChannel(Context context) {
        // Instance defaults that subclasses override: the channel code from BaseApplication, empty
        // product type and module, and no login user id.
        return BaseApplication.channelCode;
    }

    public String getProductType() {
        return "";
    }

    public String getModuleName() {
        return "";
    }

    public String getLoginUserId() {
        return null;
    }
}
