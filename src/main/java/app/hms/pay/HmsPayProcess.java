/*
 * Runs a Huawei payment as a chain of asynchronous server calls: it fetches the pay channels and
 * picks the Huawei IAP one, then checks an existing order or creates a new one, then fetches
 * payment info holding the IAP product and payment id, and finally hands off to HmsPayManager. A
 * non-cancelable loading dialog stays up through the whole chain and is dismissed at the hand-off
 * or on any error. The singleton keeps the current request in fields that all callbacks share, so
 * a new pay call replaces them even while an earlier chain is still running. Each step stops
 * without a callback once the activity is finishing.
 */
package app.hms.pay;

import android.app.Activity;
import android.text.TextUtils;

import app.util.ErrorMessageParser;

import app.loading.LoadingDialog;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.R;
import com.talvavan.pay.hms.HmsPayCallback;
import oms.mmc.app.eightcharacters.net.GsonUtils;
import com.talvavan.pay.http.PayApi;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.ResultModel;

import oms.mmc.util.MMCUtil;

import org.json.JSONObject;

import callback.HttpCallback;
import response.HttpResponse;
import stats.StatisticsAgent;

/**
 * desc   : 华为支付流程控制
 */
public class HmsPayProcess {

    private final String tag = "hmsPay";

    private Activity activity;
    private PayParams payParams;
    private HmsPayCallback callback;
    private LoadingDialog loadingDialog;

    private String orderId;
    private String sku;
    private String channelId;
    private String paymentId;

    private static class HmsPayProcessHolder {
        private static final HmsPayProcess instance = new HmsPayProcess();
    }

    public static HmsPayProcess getInstance() {
        return HmsPayProcessHolder.instance;
    }

    private HmsPayProcess() {
    }

    /**
     * 执行华为Pay订单
     *
     * @param activity 当前Activity
     * @param payParams 支付参数
     * @param callback 支付回调
     */
    public void pay(Activity activity, PayParams payParams, HmsPayCallback callback) {
        // The fields are assigned before validation; if any argument is null, the method returns
        // without showing the dialog or calling back.
        this.activity = activity;
        this.payParams = payParams;
        this.callback = callback;

        if (activity == null || payParams == null || callback == null) {
            return;
        }
        // Stores the product list as a JSON string on the params before any request uses them.
        payParams.setProductString(GsonUtils.toJson(payParams.getProducts()));

        // A fresh dialog is created on each call, and because it can't be cancelled, only
        // showError or the hand-off in requestIapProduct closes it.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        requestPayChannel();

    }

    /**
     * 获取华为Pay的渠道
     */
    private void requestPayChannel() {

        PayApi.getPayChannels(activity, tag, payParams.getAppId(), new OnDataCallBack<ResultModel<PayChannelModel>>() {
            @Override
            public void onCallBack(ResultModel<PayChannelModel> model) {

                if (MMCUtil.isFinishing(activity)) {
                    return;
                }

                if (model != null && model.getList() != null && !model.getList().isEmpty()) {
                    for (PayChannelModel channelModel : model.getList()) {
                        String mark = channelModel.getMark();
                        // Only a channel marked huawei_iap is used; the first one with a non-empty
                        // id starts the order step and ends the loop.
                        if ("huawei_iap".equals(mark)) {
                            channelId = channelModel.getId();
                            if (!TextUtils.isEmpty(channelId)) {
                                requestOrderDetail();
                                break;
                            }
                        }
                    }
                    // An empty id after the loop means no usable huawei_iap channel was found, so
                    // the failure is reported; a non-empty id means the order step has already
                    // started.
                    if (TextUtils.isEmpty(channelId)) {
                        showError(activity.getString(R.string.pay_gm_pay_channel_fail));
                    }
                } else {
                    showError(activity.getString(R.string.pay_gm_pay_channel_fail));
                }
            }
        });
    }

    /**
     * 获取订单详情
     */
    private void requestOrderDetail() {

        // Without both an order id and a SKU, a new order is created, so an order id paired with
        // an empty SKU still leads to createOrder; otherwise the existing order is looked up.
        if (TextUtils.isEmpty(payParams.getOrderId()) || TextUtils.isEmpty(payParams.getSku())) {
            requestOrder();
        } else {

            PayApi.getOrder(activity, tag, payParams.getOrderId(), payParams.getUserId(), new OnDataCallBack<PayOrderModel>() {
                @Override
                public void onCallBack(PayOrderModel model) {
                    if (MMCUtil.isFinishing(activity)) {
                        return;
                    }
                    if (model != null) {
                        // The order id and SKU are taken from the params, not from the returned
                        // model; the model only has to be non-null to continue.
                        orderId = payParams.getOrderId();
                        sku = payParams.getSku();
                        requestIapProduct();
                    } else {
                        showError(activity.getString(R.string.pay_gm_get_order_fail));
                    }
                }
            });
        }
    }

    /**
     * 获取订单
     */
    private void requestOrder() {

        PayApi.createOrder(activity, tag, payParams, new OnDataCallBack<PayOrderModel>() {
            @Override
            public void onCallBack(PayOrderModel model) {

                if (MMCUtil.isFinishing(activity)) {
                    return;
                }

                if (model != null) {
                    // Only the order id comes from the created order; the SKU is expected from the
                    // payment info response.
                    orderId = model.getOrderId();
                    if (!TextUtils.isEmpty(orderId)) {
                        requestIapProduct();
                    } else {
                        showError(activity.getString(R.string.pay_gm_request_order_fail));
                    }
                } else {
                    showError(activity.getString(R.string.pay_gm_request_order_fail));
                }
            }
        });
    }

    /**
     * 请求华为Pay商品
     */
    private void requestIapProduct() {

        // Requests payment details for the chosen channel and order; the response body is parsed
        // as JSON with iap_product and payment_id keys.
        PayApi.getPaymentInfo(activity, "huawei", channelId, orderId, new HttpCallback() {
            @Override
            public void onError(HttpResponse<String> response) {
                // ErrorMessageParser turns a server error into a message, which is reported as it
                // is.
                String errorMessage = ErrorMessageParser.parse(response).getMessage();
                showError(errorMessage);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // getString throws when a key is missing, which lands in the catch; a
                    // non-empty iap_product overrides any SKU from the params, while an empty one
                    // keeps the earlier value.
                    String iapProduct = object.getString("iap_product");
                    if (!TextUtils.isEmpty(iapProduct)) {
                        sku = iapProduct;
                    }
                    paymentId = object.getString("payment_id");

                    // Both a SKU and a payment id are required before the purchase can start.
                    if (TextUtils.isEmpty(sku) || TextUtils.isEmpty(paymentId)) {
                        showError(activity.getString(R.string.params_is_null));
                    } else {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Passes request type 0 with the collected sku, order, channel and payment
                        // ids, and gives the same callback to HmsPayManager.
                        HmsPayManager.getInstance().startPay(activity, 0, sku, orderId, channelId, paymentId, callback);
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a body that isn't JSON or a missing key, is
                    // reported with the generic charge-failure message.
                    e.printStackTrace();
                    showError(activity.getString(R.string.pay_gm_charge_fail));
                }
            }
        });
    }

    /**
     * 回调失败、记录事件并关闭加载框
     */
    private void showError(String msg) {
        // Reports the failure to the callback first, then records the message as an
        // mmc_gm_pay_info statistics event, then closes the dialog if it is showing.
        callback.onFail(msg);
        StatisticsAgent.onEvent(activity, "mmc_gm_pay_info", msg);

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
