/*
 * Talks to the order server. A shared instance, created on first use, keeps the application
 * context and an OrderStore. It builds POST requests whose JSON body is Base64-encoded and signed,
 * and wraps each reply in a BaseData in which status 1 means success. Order checks, prize lists
 * and single-order requests run asynchronously and report through callbacks. Order recovery sends
 * a blocking request, verifies the signed reply, decodes it and parses it into OrderRecoverData.
 * Google purchase results are posted with their order id; if the server does not confirm, the same
 * signed parameters are queued in the OrderStore and SaveOrderService is started to send them
 * again.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.MMCHttpClient;

import codec.Base64Codec;
import paycore.DataDigest;
import paycore.PayConfig;
import paycore.PayLauncher;

import app.http.EmptyHttpListener;
import httperror.ErrorParser;
import lorvavia.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oms.mmc.R;
import oms.mmc.pay.MMCPayController.ServiceContent;
import oms.mmc.pay.gmpay.GooglePayExtra;
import oms.mmc.pay.service.SaveOrderService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单请求服务器方法封装
 */
public class OrderAsync {

    public static final String TAG = OrderAsync.class.getSimpleName();

    /**
     * Created by the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static OrderAsync instance;

    public static OrderAsync getInstance(Context context) {
        if (instance == null) {
            synchronized (OrderAsync.class) {
                if (instance == null) {
                    instance = new OrderAsync(context);
                }
            }
        }
        return instance;

    }

    private Context context;
    private OrderStore store;

    private OrderAsync(Context context) {
        // Keeps the application context, so the shared instance does not hold on to whichever
        // Activity first asked for it.
        this.context = context.getApplicationContext();
        this.store = new OrderStore(this.context);
    }

    /**
     * Static accessors that the anonymous callbacks below use to reach the outer instance's
     * context and store.
     */
    static Context getContext(OrderAsync async) {
        return async.context;
    }

    static OrderStore getStore(OrderAsync async) {
        return async.store;
    }

    /**
     * Never returns null. Empty input gives status 0 with the marker "Empty Error!". Text that is
     * not JSON, or lacks an int "status" or string "content", gives status 0 with the raw text as
     * content. requestRecoverContent relies on that marker to tell an empty reply from a server
     * error.
     */
    public static BaseData parseResponse(String content) {

        if (TextUtils.isEmpty(content)) {
            Logger.error(TAG, "服务器返回内容为空");
            BaseData data = new BaseData();
            data.setStatus(0);
            data.setContent("Empty Error!");
            return data;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(content);

                BaseData data = new BaseData();
                data.setStatus(jsonObject.getInt("status"));
                data.setContent(jsonObject.getString("content"));
                return data;

            } catch (JSONException e) {
                Logger.exception(TAG, "服务器返回的内容不能转换成Json失败", e);
            }

        }
        BaseData data = new BaseData();
        data.setStatus(0);
        data.setContent(content);
        return data;
    }

    /**
     * Same marker as the empty branch of parseResponse; used when a request errors or returns
     * nothing.
     */
    public static BaseData emptyResponse() {
        BaseData data = new BaseData();
        data.setStatus(0);
        data.setContent("Empty Error!");
        return data;
    }


    /**
     * Any exception while filling the object is logged and the partly filled object is still
     * returned. prizeid is sent only when non-empty, and order_platform_id only together with a
     * non-empty online_id.
     */
    public static JSONObject buildOrderJson(String terminaltype, String productId, String serverId, String servicecontent, String channel, String payId, String username, String devicesn, String countryCode, String prizeId, String online_id,int order_platform_id) {
        JSONObject contentData = new JSONObject();
        try {
            contentData.put("terminaltype", terminaltype);
            contentData.put("productid", productId);
            contentData.put("serverid", serverId);
            contentData.put("channel", channel);
            contentData.put("pay_id", payId);
            contentData.put("username", username);
            contentData.put("servicecontent", servicecontent);
            contentData.put("devicesn", devicesn);
            contentData.put("countrycode", countryCode);
            contentData.put("system", getDeviceInfo());
            contentData.put("is_new", "1");
            if (!TextUtils.isEmpty(prizeId)) {
                contentData.put("prizeid", prizeId);
            }
            if (!TextUtils.isEmpty(online_id)) {
                contentData.put("online_id", online_id);
                contentData.put("order_platform_id", order_platform_id);
            }
        } catch (Exception e) {
            Logger.exception(TAG, "getOrderContentJsonObject方法执行出错", e);
        }

        return contentData;

    }

    /**
     * 创建一个POST的请求
     */
    public static HttpRequest createRequest(String postString, String url) {
        // Uses a 12000 connect timeout with no retries; the order calls below go through
        // createSignedRequest with 7000 instead.
        return createSignedRequest(postString, url, 12000, 0);
    }

    public static HttpRequest createSignedRequest(String postString, String url, int connectTimeOut, int retryCount) {

        String appkey = PayConfig.getAppKey();
        // The body is Base64-encoded first and the signature is computed over that Base64 text.
        // The server must therefore check sign against the content parameter exactly as sent.
        String base64Data = Base64Codec.encode(postString.getBytes());
        String sign = PayConfig.sign(base64Data);

        HttpRequest request = new HttpRequest.Builder(url)
                .setRetryPolicy(connectTimeOut, retryCount, 1.0F)
                .setMethod(1)
                .addParam("appkey", appkey)
                .addParam("content", base64Data)
                .addParam("sign", sign)
                .build();

        return request;

    }

    /**
     * Joins five build values with '#', e.g. manufacturer#model#device#30#11 on a device running
     * SDK 30.
     */
    private static String getDeviceInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append(android.os.Build.MANUFACTURER).append("#")
                .append(android.os.Build.MODEL).append("#")
                .append(android.os.Build.DEVICE).append("#")
                .append(android.os.Build.VERSION.SDK_INT).append("#")
                .append(android.os.Build.VERSION.RELEASE);
        return builder.toString();
    }


    /**
     * 向服务器异步请求数据
     */
    public void requestOrderById(final String orderId, final String postString, final String url,
                                 final OnDataCallBack<BaseData> callback) {

        HttpRequest request = createSignedRequest(postString, url, 7000,0);
        // order_id is added after signing, so the signature covers only the content parameter and
        // not the order id.
        request.getParams().put("order_id", orderId);
        MMCHttpClient.getInstance(context).request(request, new EmptyHttpListener<String>() {

            // onSuccess or onError stores the reply in this field and onFinish hands it on. The
            // callback thus gets either the parsed response or the empty marker.
            private BaseData data;

            @Override
            public void onSuccess(String result) {
                data = parseResponse(result);
            }

            @Override
            public void onError(ErrorParser error) {
                data = emptyResponse();
            }

            @Override
            public void onFinish() {
                callback.onCallBack(data);
            }
        });
    }

    /**
     * 异步恢复订单
     */
    public void recoverOrdersAsync(final String username, final String password, final String devicesn,
                                   final String productId, final String channel, final OnDataCallBack<OrderRecoverData> callback) {
        // With no callback there is nobody to report to, so no request is made.
        if (callback == null)
            return;

        // The blocking fetch runs in doInBackground; onPostExecute delivers the result, possibly
        // null, on the main thread.
        new AsyncTask<Void, Void, OrderRecoverData>() {

            @Override
            protected OrderRecoverData doInBackground(Void... params) {
                return fetchRecoverData(username, password, devicesn, productId, channel);
            }

            @Override
            protected void onPostExecute(OrderRecoverData result) {
                callback.onCallBack(result);
            }
        }.execute();

    }

    /**
     * 恢复订单，内部采用同步方式进行请求，此方法应该在子线程中执行
     */
    public OrderRecoverData fetchRecoverData(String username, String password, String devicesn,
                                             String productId, String channel) {
        String retString = requestRecoverContent(username, password, devicesn, productId, channel);
        // Null here means the reply was empty, the server refused, or the signature or decoding
        // failed. requestRecoverContent leaves the reason in status.
        if (TextUtils.isEmpty(retString))
            return null;
        OrderRecoverData orderRecoverData = new OrderRecoverData();
        // The digest is taken over the decoded reply text, so any change in the orders the server
        // returns changes dataMD5.
        orderRecoverData.dataMD5 = DataDigest.md5(retString);

        try {
            JSONObject orderJson = new JSONObject(retString);
            orderRecoverData.deviceSn = orderJson.optString("devicesn");
            orderRecoverData.productId = orderJson.optString("productid");
            orderRecoverData.username = orderJson.optString("username");

            // Missing arrays and fields fall back to defaults through the opt* getters. A
            // non-object element throws; entries added before it remain, and the partly filled
            // data is still returned.
            JSONArray orderContents = orderJson.optJSONArray("servicecontents");
            if (orderContents != null) {
                for (int i = 0; i < orderContents.length(); i++) {
                    JSONObject jsonObject = orderContents.getJSONObject(i);
                    OrderContentData orderContentData = new OrderContentData();
                    orderContentData.id = jsonObject.optString("id");
                    orderContentData.serverId = jsonObject.optString("serverid");
                    orderContentData.serviceType = jsonObject.optString("servicetype");
                    orderContentData.importType = jsonObject.optString("importtype");
                    // The server sends seconds: e.g. 1500000000 becomes 1500000000000 ms. A
                    // missing value gives 0.
                    orderContentData.orderTime = jsonObject.optLong("ordertime") * 1000;
                    orderContentData.orderSn = jsonObject.optString("ordersn");
                    orderContentData.productName = jsonObject.optString("productname");
                    orderContentData.productContent = jsonObject.optString("productcontent");
                    orderContentData.serviceContent = ServiceContent.parse(jsonObject.optString("servicecontent"));

                    orderRecoverData.orderContents.add(orderContentData);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return orderRecoverData;
    }

    /**
     * 恢复订单，内部采用同步方式进行请求，此方法应该在子线程中执行
     */
    public String requestRecoverContent(String username, String password, String devicesn,
                                        String productId, String channel) {

        // username and password are left out when empty; the other four keys are always sent.
        JSONObject contentData = new JSONObject();
        try {
            if (!TextUtils.isEmpty(username)) {
                contentData.put("username", username);
            }
            if (!TextUtils.isEmpty(password)) {
                contentData.put("password", password);
            }
            contentData.put("devicesn", devicesn);
            contentData.put("productid", productId);
            contentData.put("terminaltype", "1");
            contentData.put("channel", channel);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PayLauncher.onRecoverStart(context);

        BaseData retData;
        HttpRequest request = createRequest(contentData.toString(), PayConfig.getOrderRecoverUrl());
        MMCHttpClient httpClient = MMCHttpClient.getInstance(context);
        // Blocks the calling thread until the reply arrives, so this must not run on the main
        // thread.
        String retString = httpClient.syncRequest(request, null);
        if (TextUtils.isEmpty(retString)) {
            retData = emptyResponse();
        } else {

            retData = parseResponse(retString);

        }

        // 处理发货结果
        if (retData.isSuccess()) {
            // Reported as soon as the server status is 1, before the signature is checked. A later
            // verify or decode failure still follows this event.
            PayLauncher.onRecoverSuccess(context);
            try {
                // The content of a successful reply is itself JSON holding a Base64 payload and
                // its signature. The payload is decoded only after PayConfig.verify accepts it.
                JSONObject content = new JSONObject(retData.getContent());
                String encryptData = content.getString("content");
                String sign = content.getString("sign");
                // 数据验证
                if (!PayConfig.verify(encryptData, sign)) {
                    Logger.error(TAG, "[Pay] verify error!" + retData.getContent());
                    // Status codes: 0 decoded, -1 empty reply, -2 signature rejected, -3 reply
                    // could not be parsed or decoded, -4 server returned a status other than 1.
                    setStatus(-2);
                    return null;
                }
                String data = new String(Base64Codec.decode(encryptData), "UTF-8");
                setStatus(0);
                return data;
            } catch (Exception e) {
                Logger.exception(TAG, "解析服务器返回的订单信息失败", e);
                // Falls through to the final return null.
                setStatus(-3);
            }

        } else {
            PayLauncher.onRecoverFail(context);
            // Matches the marker set by emptyResponse and parseResponse, to separate an empty
            // reply from a failure reported by the server.
            if ("Empty Error!".equals(retData.getContent())) {
                setStatus(-1);
            } else {
                setStatus(-4);
            }

        }
        return null;
    }


    private int status = 0;

    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * Filled by fetchRecoverData. The list is created in the constructor, so getContents does not
     * return null.
     */
    public static final class OrderRecoverData {
        String dataMD5; // 用户数据比对是否一致的MD5,用于判断用户数据是否有变化
        List<OrderContentData> orderContents;
        String productId;
        String username;
        String deviceSn;

        public OrderRecoverData() {
            orderContents = new ArrayList<OrderContentData>();
        }

        public String getDataMD5() {
            return dataMD5;
        }

        public List<OrderContentData> getContents() {
            return orderContents;
        }

        @Override
        public String toString() {

            StringBuilder builder = new StringBuilder("OrderRecoverData [dataMD5=" + dataMD5 + ", productid=" + productId
                    + ", username=" + username + ", devicesn=" + deviceSn + ", orderContentDatas=");
            for (OrderContentData temp : orderContents) {
                builder.append("{");
                builder.append(temp.toString());
                builder.append("},");
            }
            builder.append("]");

            return builder.toString();
        }
    }

    /**
     * One recovered order, built from one element of servicecontents. serviceContent comes from
     * ServiceContent.parse applied to the raw servicecontent string.
     */
    public static final class OrderContentData {
        String id; // 用户订单ID
        String orderSn;
        String serverId; // 服务器ID，空数据也不Null
        String serviceType;
        String importType;

        String productName;
        String productContent;

        long orderTime; // 毫秒值

        ServiceContent serviceContent;

        public String getImportType() {
            return importType;
        }

        public String getProductName() {
            return productName;
        }

        public String getServiceType() {
            return serviceType;
        }

        public String getServerId() {
            return serverId;
        }

        public ServiceContent getServiceContent() {
            return serviceContent;
        }

        @Override
        public String toString() {
            return "OrderContentData [id=" + id + ", ordersn=" + orderSn + ", serverid=" + serverId + ", serviceType=" + serviceType + ", importType=" + importType + ", orderTime=" + orderTime + ", serviceContent=" + serviceContent + "]";
        }
    }

    public static class BaseData {
        // 状态
        private int status;
        // 内容
        private String content;

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Only status 1 counts as success here; checkOrderWithProgress also treats 2 as carrying a
         * goods id.
         */
        public boolean isSuccess() {
            return this.status == 1 ? true : false;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "BaseData [status=" + status + ", content=" + content + "]";
        }
    }

    public interface OnDataCallBack<T> {

        public void onCallBack(T data);
    }


    /**
     * The orderId string itself is signed and sent as the content body. The dialog cannot be
     * cancelled, so it stays up until the reply or error arrives.
     */
    public void checkOrderWithProgress(final Activity activity, final String orderId, final MMCPayController.OnOrderCallBack callback) {
        PayLauncher.onOrderCheckStart(activity);
        final ProgressDialog dialog;
        (dialog = new ProgressDialog(activity)).setMessage(activity.getString(R.string.com_velviria_pay_order_request));
        dialog.setCancelable(false);
        dialog.show();
        this.requestOrders(orderId, PayConfig.getOrderCheckUrl(), new OnDataCallBack<BaseData>() {
            @Override
            public void onCallBack(final BaseData data) {
                dialog.dismiss();
                final int status = data.getStatus();
                String goodId = data.getContent();
                // goodId is kept only for status 1 or 2. The check event counts as failed only for
                // status 0: e.g. a server status of 3 reports success with a null goodId. The
                // callback always gets the raw status.
                if (status != 1 && status != 2) {
                    goodId = null;
                }

                if (status == 0) {
                    PayLauncher.onOrderCheckFail(activity);
                } else {
                    PayLauncher.onOrderCheckSuccess(activity);
                }
                if (callback != null) {
                    callback.callback(goodId, data.getStatus());
                }

            }
        });
    }


    /**
     * 向服务器异步请求数据
     */
    public void requestOrders(String postString, String url, final OnDataCallBack<BaseData> callback) {

        // Same flow as requestOrderById, but without the extra order_id parameter.
        HttpRequest request = createSignedRequest(postString, url, 7000,0);

        MMCHttpClient.getInstance(this.context).request(request, new EmptyHttpListener<String>() {

            private BaseData data;

            @Override
            public void onSuccess(String result) {
                data = parseResponse(result);
            }

            @Override
            public void onError(ErrorParser error) {
                data = emptyResponse();
            }

            @Override
            public void onFinish() {
                callback.onCallBack(data);
            }
        });

    }


    public void queryPrizeOrders(String userId, String productid, String prizerule_id, int page, String channel, String appId, final MMCPayController.OnOrderCallBack callback) {
        // Unlike the order calls, this request is not signed. The parameters go as plain fields,
        // with page turned into text.
        HttpRequest request = new HttpRequest.Builder(PayConfig.getPrizeListUrl())
                .setMethod(1)
                .addParam("appkey", PayConfig.getAppKey())
                .addParam("userid", userId)
                .addParam("productid", productid)
                .addParam("prizeruleid", prizerule_id)
                .addParam("apptype", "1")
                .addParam("page", "" + page)
                .addParam("channel", channel)
                .addParam("appid", appId)
                .build();

        MMCHttpClient.getInstance(context).request(request, new EmptyHttpListener<String>() {
            private BaseData data;

            @Override
            public void onSuccess(String result) {
                data = parseResponse(result);
            }

            @Override
            public void onError(ErrorParser error) {
                data = emptyResponse();
            }

            @Override
            public void onFinish() {
                // On error the callback gets "Empty Error!" with status 0.
                callback.callback(data.getContent(), data.getStatus());
            }
        });
    }

    public void sendGoogleOrder(final String orderId, final int responseCode, String objJson, final String signature,
                                final String promocode, final OnGmResultListener listener) {
        final StringBuilder log = new StringBuilder().append("支付成功，开始发送Google订单到后台===>");
        // When GooglePayExtra parses to non-null, developerPayload is replaced by its order id. If
        // objJson is not valid JSON, the original text is sent unchanged.
        try {
            JSONObject data = new JSONObject(objJson);
            GooglePayExtra extra = GooglePayExtra.parse(data.getString("developerPayload"));
            if (extra != null) {
                data.put("developerPayload", extra.getOrderId());
                objJson = data.toString();
            }
            log.append("===>订单号:" + data.getString("developerPayload"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject json = new JSONObject();
        try {
            // The purchase data is Base64-encoded inside the JSON body, which createSignedRequest
            // then encodes and signs again as a whole.
            json.put("INAPP_PURCHASE_DATA", Base64Codec.encode(objJson.getBytes()));
            json.put("INAPP_DATA_SIGNATURE", signature);
            json.put("RESPONSE_CODE", responseCode);
            if (!TextUtils.isEmpty(promocode)) { //优惠码
                json.put("promocode", promocode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String postData = json.toString();
        requestOrderById(orderId, postData, PayConfig.getGoogleOrderUrl(), new OnDataCallBack<BaseData>() {
            @Override
            public void onCallBack(BaseData data) {
                // The listener learns the outcome before any retry is queued, so false means only
                // that this attempt failed.
                if (data.isSuccess()) {
                    log.append("===>改变订单状态成功");
                    PayLauncher.logEvent(getContext(OrderAsync.this), log.toString());
                    if (listener != null) {
                        listener.sendResultSuccess(true);
                    }
                } else {
                    log.append("===>改变订单状态失败");
                    PayLauncher.logEvent(getContext(OrderAsync.this), log.toString());
                    if (listener != null) {
                        listener.sendResultSuccess(false);
                    }
                    // Rebuilds the same appkey, content, sign and order_id parameters that
                    // requestOrderById sent, so the queued task repeats an identical request.
                    HashMap<String, String> extras = new HashMap<String, String>();
                    extras.put("appkey", PayConfig.getAppKey());
                    final String base64Data = Base64Codec.encode(postData.getBytes());
                    final String sign = PayConfig.sign(base64Data);
                    extras.put("content", base64Data);
                    extras.put("sign", sign);
                    extras.put("order_id", orderId);
                    OrderTask task = new OrderTask(PayConfig.getGoogleOrderUrl(), "post", extras);//补发
                    getStore(OrderAsync.this).addTask(task);
                    // 开启
                    SaveOrderService.start(getContext(OrderAsync.this));
                }
            }
        });
    }

    public interface OnGmResultListener {
        public void sendResultSuccess(boolean isSuccess);
    }

}
