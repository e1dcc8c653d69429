/*
 * Drives a payment screen's data as a lifecycle observer. onCreate builds the parameters through
 * the subclass's createPayParams and requests the pay point, plus a recommended one when
 * recommendParams is set. Once the pay point arrives it requests the channel list, filtered by
 * WeChat availability and a price limit, and, when coupons apply, the coupon list, from which it
 * picks the cheapest coupon. Payment results from the InnerPayCallback methods are reported
 * directly or first checked against the server's order status, then passed to the optional
 * callbacks. onDestroy cancels requests still running under the shared tag.
 */
package com.talvavan.pay;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.talvavan.pay.http.PayApi;
import com.talvavan.pay.model.CouponModel;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.PayPointModel;
import com.talvavan.pay.model.ResultModel;

import paysupport.PayEnvironment;
import paysupport.PayStatistics;

import stats.StatisticsAgent;

import http.HttpRequestFactory;

import lorvavia.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oms.mmc.tools.OnlineData;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public abstract class TalvavanPayHandler implements DefaultLifecycleObserver, InnerPayCallback {
    private FragmentActivity activity;
    private PayDataCallback dataCallback;
    private PayUiCallback uiCallback;

    protected PayPointModel payPointModel;
    protected List<PayChannelModel> payChannels;
    protected List<CouponModel> coupons;
    protected CouponModel selectedCoupon;
    protected PayChannelModel selectedChannel;
    private PayParams payParams;
    private PayParams recommendParams;
    private PayEnvironment payRequestHelper;
    private PayOrderModel orderModel;
    private Handler mainHandler;

    // 是否需要查询订单状态
    public boolean pendingOrderQuery;

    /**
     * Either callback may be null; every use checks it before calling.
     */
    public TalvavanPayHandler(FragmentActivity activity, PayDataCallback dataCallback, PayUiCallback uiCallback) {
        this.activity = activity;
        this.dataCallback = dataCallback;
        this.uiCallback = uiCallback;
    }

    /**
     * Every request carries the tag "TalvavanPayHandler", which onDestroy cancels. The
     * recommendation request runs only when recommendParams is set.
     */
    public void loadPayPoints() {
        // The two requests are independent, so their callbacks may arrive in either order.
        PayApi.getPayPoint(activity, "TalvavanPayHandler", payParams, this::onPayPointLoaded);
        if (recommendParams != null) {
            PayApi.getPayPoint(activity, "TalvavanPayHandler", recommendParams, this::onRecommendPointLoaded);
        }
    }

    private void showWait() {
        if (uiCallback != null) {
            uiCallback.showWaitDialog();
        }
    }

    private void trackPay(boolean isSuccess) {
        // The pay-way event is sent only for successes; the result record needs both an order and
        // a selected channel.
        if (isSuccess && selectedChannel != null) {
            StatisticsAgent.onEvent(activity, "V3_Pay_Way", selectedChannel.getMark());
        }

        if (orderModel != null && selectedChannel != null) {
            PayStatistics.trackPayResult(
                orderModel.getOrderId(),
                orderModel.getSubject(),
                String.valueOf(orderModel.getAmount()),
                selectedChannel.getMark(),
                isSuccess,
                orderModel.getPayModule().getTitle(),
                selectedCoupon,
                ""
            );
        }
    }

    private void hideWait() {
        if (uiCallback != null) {
            uiCallback.dismissWaitDialog();
        }
    }

    private void filterChannels() {
        boolean isInstalledWechat = PayEnvironment.isWechatInstalled(activity);
        // Without online config the limit is on at 3000. With config, missing keys give isOpen
        // false and price 0, and if parsing throws, the defaults stay.
        String wechatConfig = OnlineData.getInstance().getParamOrDefault("mmc_pay_weixin_setting", "");

        boolean isApplyCustomWechat = true;
        int wechatLimit = 3000;
        if (!TextUtils.isEmpty(wechatConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(wechatConfig);
                isApplyCustomWechat = jsonObject.optBoolean("isOpen");
                wechatLimit = jsonObject.optInt("price");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Removing through the iterator edits payChannels, the list from the channel result, in
        // place without a ConcurrentModificationException.
        for (ListIterator<PayChannelModel> it = payChannels.listIterator(); it.hasNext(); ) {
            PayChannelModel channel = it.next();
            if ("wechat_app".equals(channel.getMark()) && !isInstalledWechat) {
                it.remove();
            } else if ("wechat_h5".equals(channel.getMark()) && !isInstalledWechat) {
                it.remove();
            } else if (isApplyCustomWechat && getOriginalAmount() > wechatLimit && ("wechat_app".equals(channel.getMark()) || "wechat_h5".equals(channel.getMark()))) {
                // The limit is compared with the original amount, not the discounted one: with
                // limit 3000, an original amount of 3500 drops both WeChat channels and 2999 keeps
                // them.
                it.remove();
            }
        }
    }

    // 获取优惠券信息
    private void loadCoupons() {
        String userId = payParams.getUserId();
        // A non-empty Lingji user id takes precedence over the plain user id for the coupon
        // lookup.
        if (!TextUtils.isEmpty(payParams.getLingjiUserId())) {
            userId = payParams.getLingjiUserId();
        }
        PayApi.getCoupons(activity,
                "TalvavanPayHandler",
                userId,
                payParams.getCouponAppId(),
                payParams.getCouponRule(),
                payParams.getCouponExtend(),
                payParams.getCouponExtend2(),
                this::onCouponsLoaded);
    }

    // 获取渠道信息
    private void loadChannels() {
        PayApi.getPayChannels(activity, "TalvavanPayHandler", payParams.getAppId(), this::onChannelsLoaded);
    }

    /**
     * 支付取消
     */
    private void notifyPayCancel() {
        if (dataCallback != null) {
            dataCallback.onPayCancel(orderModel);
        }

        if (uiCallback != null) {
            uiCallback.showPayCancelDialog();
        }
    }

    /**
     * 支付失败
     */
    private void notifyPayFail() {
        if (dataCallback != null) {
            dataCallback.onPayFail(orderModel);
        }

        if (uiCallback != null) {
            uiCallback.showPayFailureDialog();
        }
    }

    /**
     * 支付成功
     */
    private void notifyPaySuccess() {
        if (dataCallback != null) {
            dataCallback.onPaySuccess(orderModel);
        }
    }

    // 初始化参数
    private void initParams() {
        payParams = new PayParams();
        // The subclass gets a fresh PayParams and may fill it or return another instance; a null
        // result stops setup with a NullPointerException.
        payParams = createPayParams(payParams);
        if (payParams == null) {
            throw new NullPointerException("PayParams 不能为空");
        }
        payRequestHelper = new PayEnvironment();
    }

    /**
     * 创建支付参数
     */
    public abstract PayParams createPayParams(PayParams payParams);

    // 获取订单回调
    private void onOrderStatus(final PayOrderModel order) {
        // Closes the wait dialog that queryOrderStatus opened.
        hideWait();

        orderModel = order;
        if (dataCallback != null) {
            dataCallback.onGetOrderStatusSuccess(order);
        }

        // A null order counts as failure, though onGetOrderStatusSuccess has already received it.
        if (order != null && order.isPay()) {
            trackPay(true);
            notifyPaySuccess();

            // 使用了优惠券就上报
            if (selectedCoupon != null) {
                // The coupon saving is the original minus the paid amount: 30 and 25 give the
                // string 5.0.
                String timeAmount = String.valueOf(getOriginalAmount() - orderModel.getAmount());
                PayStatistics.trackCouponUsed(activity, selectedCoupon, timeAmount);
            }
        } else {
            trackPay(false);
            notifyPayFail();
        }
    }

    // 获取优惠券回调
    private void onCouponsLoaded(List couponList) {
        // No coupons yields an empty list, no recommendation and 0, and selectedCoupon keeps any
        // earlier value.
        if (couponList == null || couponList.isEmpty()) {
            if (dataCallback != null) {
                dataCallback.onGetCouponInfo(new ArrayList(), null, 0);
            }
            return;
        }
        coupons = couponList;
        float minPrice = getPayAmount();
        // A custom amount, when hasCustomAmount accepts it, replaces the pay point price as the
        // base for every coupon.
        if (hasCustomAmount()) {
            minPrice = payParams.getCustomAmount();
        }
        int bestCouponIndex = -1;
        float firstCouponPrice = minPrice;
        for (int i = 0; i < couponList.size(); i++) {
            CouponModel couponModel = (CouponModel) couponList.get(i);
            // Coupons whose scope amount exceeds the base price don't apply and are skipped.
            if (couponModel.getScope().getAmount() > minPrice) {
                continue;
            }
            String type = couponModel.getType();
            float currentCouponPrice;
            if ("random".equals(type)) {
                // Random and save coupons take off save but never more than maxSave: base 100,
                // save 20 and maxSave 15 give max(80, 85) = 85.
                currentCouponPrice = Math.max(minPrice - couponModel.getSave(), minPrice - couponModel.getMaxSave());
            } else if ("discount".equals(type)) {
                // Discount is a percent of the base: 80 on 100 gives 80, and maxSave 10 raises it
                // to max(80, 90) = 90. A discount of 0 leaves only the maxSave cap, and a positive
                // result under 0.01 becomes 0.01.
                float amount = couponModel.getDiscount() == 0 ? 0 : (couponModel.getDiscount() / 100f) * minPrice;
                currentCouponPrice = Math.max(amount, minPrice - couponModel.getMaxSave());
                if (currentCouponPrice > 0 && currentCouponPrice < 0.01f) {
                    currentCouponPrice = 0.01f;
                }
            } else if ("save".equals(type)) {
                currentCouponPrice = Math.max(minPrice - couponModel.getSave(), minPrice - couponModel.getMaxSave());
            } else {
                // Unknown types save nothing and so never win.
                currentCouponPrice = minPrice;
            }
            // The strict comparison keeps the earliest coupon on a tie and never selects one that
            // gives no saving.
            if (currentCouponPrice < firstCouponPrice) {
                firstCouponPrice = currentCouponPrice;
                bestCouponIndex = i;
            }
        }
        if (bestCouponIndex != -1) {
            selectedCoupon = coupons.get(bestCouponIndex);
            if (dataCallback != null) {
                // With a recommendation the whole coupon list is passed; otherwise an empty one.
                dataCallback.onGetCouponInfo(couponList, coupons.get(bestCouponIndex), firstCouponPrice);
            }
        } else {
            if (dataCallback != null) {
                dataCallback.onGetCouponInfo(new ArrayList(), null, 0);
            }
        }
    }

    // 获取支付点回调
    private void onPayPointLoaded(PayPointModel payPoint) {
        if (payPoint != null) {
            payPointModel = payPoint;

            if (dataCallback != null) {
                dataCallback.onGetPayPointInfo(payPointModel);
            }

            // 获取渠道
            loadChannels();

            // Channels and coupons are requested only here, after payPointModel is set, since
            // getPayAmount reads it for the coupon price.
            if (isUseCoupon()) {
                loadCoupons();
            }
        } else {
            if (dataCallback != null) {
                dataCallback.onError("获取付费点信息失败");
            }
        }
    }

    // 获取推荐商品支付点回调
    private void onRecommendPointLoaded(PayPointModel payPoint) {
        if (payPoint != null) {
            if (dataCallback != null) {
                dataCallback.onGetRecommendProductPayPointInfo(payPoint);
            }
        } else {
            if (dataCallback != null) {
                dataCallback.onError("获取推荐商品付费点信息失败");
            }
        }
    }

    // 获取渠道列表回调
    private void onChannelsLoaded(ResultModel result) {
        if (result == null || result.getList() == null || result.getList().isEmpty()) {
            if (dataCallback != null) {
                dataCallback.onError("获取支付方式列表失败");
            }
            return;
        }

        // The channel list is stored and filtered only when a data callback exists; otherwise
        // payChannels stays as it was.
        if (dataCallback != null) {
            payChannels = result.getList();
            filterChannels();
            dataCallback.onGetPayChannelInfo(payChannels);
        }
    }

    /**
     * Requires orderModel to be set, since its order id is read without a check.
     */
    public void queryOrderStatus() {
        showWait();

        String userId = payParams != null ? payParams.getUserId() : "";
        PayApi.queryOrder(activity, "TalvavanPayHandler", mainHandler, orderModel.getOrderId(), userId, 0, this::onOrderStatus);
    }

    public float getPayAmount() {
        // With a preset order id the amount comes from the queried order, else from the pay point;
        // it is 0 until either is loaded.
        if (hasOrderId()) {
            return orderModel != null ? orderModel.getAmount() : 0;
        }

        return payPointModel != null ? payPointModel.getAmount() : 0;
    }

    public float getOriginalAmount() {
        if (hasOrderId()) {
            return orderModel != null ? orderModel.getOriginalAmount() : 0;
        }

        return payPointModel != null ? payPointModel.getOriginAmount() : 0;
    }

    @Override
    public void onCreate(@NonNull @NotNull LifecycleOwner owner) {
        // Parameters must exist before loadPayPoints, which reads payParams.
        initParams();

        loadPayPoints();
    }

    @Override
    public void onDestroy(@NonNull @NotNull LifecycleOwner owner) {
        // Cancels every request started with the shared tag, a running order query included.
        HttpRequestFactory.getInstance().cancelTag("TalvavanPayHandler");
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onPayCancel() {
        trackPay(false);

        notifyPayCancel();
    }

    /**
     * Reads payParams, so it must not run before onCreate. Without a preset order id but with an
     * order to query, the server's order status decides the outcome; otherwise the failure is
     * reported directly.
     */
    @Override
    public void onPayFailture() {
        // 没有订单号时查询订单状态
        if (TextUtils.isEmpty(payParams.getOrderId()) && orderModel != null) {
            queryOrderStatus();
        } else {
            trackPay(false);
            notifyPayFail();
        }
    }

    @Override
    public void onPaySuccess() {
        // 没有订单号时查询订单状态
        if (TextUtils.isEmpty(payParams.getOrderId())) {
            // Without a preset order id the server's order status, through onOrderStatus, decides
            // success or failure.
            queryOrderStatus();
        } else {
            trackPay(true);
            notifyPaySuccess();
        }
    }

    @Override
    public void onResume(@NonNull @NotNull LifecycleOwner owner) {
        // 需要查询订单状态
        if (pendingOrderQuery && orderModel != null) {
            // The flag is cleared only when a query starts; with no order yet it stays set for a
            // later resume.
            queryOrderStatus();
            pendingOrderQuery = false;
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    public boolean hasOrderId() {
        return payParams != null && !TextUtils.isEmpty(payParams.getOrderId());
    }

    public boolean isUseCoupon() {
        // Coupons apply only with the flag on and both a user id and a coupon app id present.
        return payParams != null && payParams.isUseCoupon() && !TextUtils.isEmpty(payParams.getUserId()) && !TextUtils
                .isEmpty(payParams.getCouponAppId());
    }

    /**
     * 判断是否设置自定义价格
     */
    public boolean hasCustomAmount() {
        // Requires payParams to be set. A custom amount of 0.01 counts only when Logger.debug is
        // true; any other non-null value counts, 0 included.
        if (payParams.getCustomAmount() == null) {
            return false;
        }

        // The exact float comparison matches only a stored value equal to 0.01f.
        if (payParams.getCustomAmount() == 0.01f && Logger.debug) {
            return true;
        } else {
            return payParams.getCustomAmount() != 0.01f;
        }
    }

    /**
     * For one load, onGetPayPointInfo comes before onGetPayChannelInfo and onGetCouponInfo,
     * because those requests start only after the pay point arrives.
     */
    public interface PayDataCallback {
        void onError(String msg);

        void onGetPayPointInfo(PayPointModel payPoint);

        void onGetPayChannelInfo(List<PayChannelModel> payChannelList);

        void onGetCouponInfo(List<CouponModel> couponList, CouponModel recommendCoupon, float recommendMinPayPrice);

        void onCreateOrder(PayOrderModel orderModel);

        void onPaySuccess(PayOrderModel orderModel);

        void onPayFail(PayOrderModel orderModel);

        void onPayCancel(PayOrderModel orderModel);

        void onGetOrderStatusSuccess(PayOrderModel orderModel);

        void onGetChargeInfo(String charge);

        void onGetRecommendProductPayPointInfo(PayPointModel payPoint);
    }

    /**
     * showWaitDialog and dismissWaitDialog bracket an order status query.
     */
    public interface PayUiCallback {
        void showWaitDialog();

        void showPayFailureDialog();

        void showPayCancelDialog();

        void dismissWaitDialog();
    }
}
