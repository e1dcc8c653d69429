/*
 * Drives a payment page that runs from loading a price to returning a result. onCreate reads
 * PayParams from the fragment arguments. onViewCreated then loads either an existing order (order
 * mode, when the caller passed an order id) or a pay point, and after that the channel list and,
 * optionally, a coupon. Each is shown as it arrives. A confirm click runs startPay, which may bind
 * a coupon or create an order before payWithChannel dispatches on the channel mark. Outcomes come
 * back through the InnerPayCallbackWithReason methods or through onRestart/onResume and
 * queryOrderStatus, and a paid order ends in finishWithResult, which sets the activity result. All
 * of this shares orderModel, pointModel, payChannels, selectedPosition, the coupon fields and the
 * waitingForPayResult/skipResume flags.
 */
package com.talvavan.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.image.ImageLoaderManager;
import app.loading.LoadingDialog;
import app.util.ErrorMessageParser;
import billing2.GmPayManager2;
import lorvavia.Logger;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.google.gson.reflect.TypeToken;
import com.talvavan.pay.bean.GmProductDetails;
import com.talvavan.pay.callback.PayInfoCallback;
import com.talvavan.pay.coupon.PayCouponActivity;
import com.talvavan.pay.gm.GmPayCallback;
import oms.mmc.app.eightcharacters.net.GsonUtils;
import com.talvavan.pay.http.PayApi;
import com.talvavan.pay.model.CouponModel;
import com.talvavan.pay.model.PayCallbackModel;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.PayPointModel;
import com.talvavan.pay.model.ResultModel;
import com.talvavan.pay.paypal.PayPayManager;

import paysupport.PayEnvironment;
import paysupport.PayStatistics;
import helper.ProductInfoUtils;
import toast.ToastHelper;

import response.HttpResponse;
import callback.HttpCallback;
import stats.StatisticsAgent;
import base.KeyEventHandler;
import http.HttpRequestFactory;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import oms.mmc.tools.OnlineData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callback interface so that payHelper and the Google purchase callback report
 * outcomes straight back into onPaySuccess, onPayFailture and onPayCancel here.
 */
public class PayFragment extends KeyEventHandler implements InnerPayCallbackWithReason, View.OnClickListener {

    /**
     * Every PayApi request below is tagged with this value, and onDestroy hands the same value to
     * cancelTag.
     */
    private static final String PAY_SOURCE = "b";
    /**
     * Keeps at most two fraction digits and drops trailing zeros, so 12.50 prints as "12.5" and
     * 30.0 as "30".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.##");
    /**
     * Index into payChannels, set by the adapter callback in showPayChannels; it starts at 0, so
     * the first channel is used if the user never taps one.
     */
    private int selectedPosition = 0;
    private LoadStateView infoLoadState;
    private View infoView;
    private View discountLayout;
    private View timeLayout;
    private TextView countdownText;
    private TextView priceText;
    private TextView nameText;
    private TextView discountText;
    private TextView finalPriceText;
    private LoadStateView listLoadState;
    private ListView payListView;
    private Button confirmButton;
    private ImageView vipImage;
    private ImageView introducerImage;
    private PayParams payParams;
    private PayCallbackModel payCallbackModel;
    private Bundle arguments;
    private Handler handler;
    private CountDownTimer countDownTimer;
    private PayEnvironment payHelper;
    private View couponLayout;
    private TextView couponText;
    private PayListAdapter payListAdapter;
    private List<PayChannelModel> payChannels;
    private ProductDetails productDetails;
    private Purchase purchase;
    private PayConfirmDialog failDialog;
    private PayConfirmDialog cancelDialog;
    private GmPayCallback gmPayCallback;

    /**
     * The server order; getOrder, createOrder and queryOrder fill it, and point mode clears it
     * when the coupon changes so that a fresh order is created.
     */
    private PayOrderModel orderModel;

    /**
     * Pay point returned by getPayPoint; it is only loaded when the caller passed no order id.
     */
    private PayPointModel pointModel;

    /**
     * Set when a payment leaves the app (wechat_app, wechat_h5, alipay_wap) or by onRestart;
     * onResume consumes it and queries the order.
     */
    private boolean waitingForPayResult = false;

    /**
     * Set before opening the feedback, coupon or vip pages, so the onRestart that follows their
     * return is skipped once instead of marking a payment as pending.
     */
    private boolean skipResume = false;

    private CouponModel couponModel;
    /**
     * Coupon id already applied to the current order, either bound to it or used to create it;
     * starting empty means any selected coupon counts as new.
     */
    private String lastCouponId = "";
    private String selectedCouponId = "";
    private String couponName;
    private String couponCode;
    private String discountAmount;
    /**
     * Product ids joined with "-" by parseProductIds, e.g. ids "a" and "b" give "a-b"; it stays
     * null when the product string does not parse to a list.
     */
    private String productIds;
    /**
     * Product id from the last getPaymentInfo response; a later response with an empty id leaves
     * the earlier value in place.
     */
    private String iapProductId;


    /**
     * 获取原价
     */
    private float getOriginalAmount() {
        // The mode decides which model supplies the price; the other model is ignored even if it
        // has been loaded.
        if (isOrderMode()) {
            if (orderModel != null) {
                return orderModel.getOriginalAmount();
            }
        } else {
            if (pointModel != null) {
                return pointModel.getOriginAmount();
            }
        }
        // 0 while the model for the current mode has not loaded, so the threshold check in
        // showPayChannels cannot trip before then.
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a payment that left the app, or a plain restart, sets the flag; it is cleared
        // before the query so that one return triggers one query.
        if (waitingForPayResult) {
            waitingForPayResult = false;
            // Without an order there is no id to query, so the flag is just dropped.
            if (orderModel != null) {
                queryOrderStatus();
            }
        }
    }

    /**
     * Relies on onCreate having set payParams. The discount and coupon areas start hidden until
     * loaded data decides otherwise, and loadPayInfo runs last because its callbacks start the
     * channel and coupon loads.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        infoLoadState = (LoadStateView) view.findViewById(R.id.pay_info_wait);
        infoView = view.findViewById(R.id.pay_info);
        discountLayout = view.findViewById(R.id.pay_discount_lay);
        //倒计时
        timeLayout = view.findViewById(R.id.pay_time_lay);
        discountLayout.setVisibility(View.GONE);
        countdownText = view.findViewById(R.id.pay_time_count);
        priceText = view.findViewById(R.id.pay_info_price);
        nameText = view.findViewById(R.id.pay_info_name);
        discountText = view.findViewById(R.id.pay_price_discount);
        finalPriceText = view.findViewById(R.id.pay_price_final);

        listLoadState = (LoadStateView) view.findViewById(R.id.pay_list_wait);
        listLoadState.reloadLayout();
        payListView = view.findViewById(R.id.pay_list_view);
        confirmButton = view.findViewById(R.id.pay_confirm_btn);
        confirmButton.setOnClickListener(this);
        vipImage = view.findViewById(R.id.pay_vip_img);
        // Online parameter with an empty default; the remote image is loaded only when a URL is
        // configured, with pay_vip_img as the placeholder.
        String vipUrl = OnlineData.getInstance().getParam(getActivity(), "mmc_pay_vip_url", "");
        if (!TextUtils.isEmpty(vipUrl)) {
            ImageLoaderManager.getInstance().loadUrlImage(getActivity(), vipUrl, vipImage, R.drawable.pay_vip_img);
        }
        vipImage.setOnClickListener(this);
        introducerImage = view.findViewById(R.id.pay_introducer_img);

        feedLayout = view.findViewById(R.id.pay_feed_layout);
        feedLayout.setOnClickListener(this);

        //初始化优惠券文本框
        couponLayout = view.findViewById(R.id.pay_coupon_lay);
        couponText = view.findViewById(R.id.pay_coupon_text);
        couponLayout.setOnClickListener(this);
        couponLayout.setVisibility(View.GONE);
        loadPayInfo();
        loadIntroducerImage();
        updateVipImage();
        reportPageEnter();
    }

    private View feedLayout;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_COUPON == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            final String couponId = data.getStringExtra(KEY_COUPON_ID);
            final String couponCodeValue = data.getStringExtra(KEY_COUPON_CODE);
            final String couponTitle = data.getStringExtra(KEY_COUPON_TITLE);
            // When the page returns no price, the payable amount of the current mode is used,
            // chosen by the same order-id test as isOrderMode.
            final float price = data.getFloatExtra(KEY_PRICE, !TextUtils.isEmpty(payParams.getOrderId()) ? orderModel.getAmount() : pointModel.getAmount());
            couponText.setText("已选择：" + couponTitle);
            // Only selectedCouponId changes here, not lastCouponId, so the next startPay sees a
            // new coupon and binds it or creates a new order.
            this.selectedCouponId = couponId;
            this.couponName = couponTitle;
            this.couponCode = couponCodeValue;
            float originalAmount = getOriginalAmount();
            // The discount shown is the original (or custom) amount minus the returned price, e.g.
            // 30 and 25 give "-5".
            showDiscountInfo(decimalFormat, getCurrency(), hasCustomAmount() ? payParams.getCustomAmount() : originalAmount,
                    price, getPriceAdjustmentText());
            // The full coupon model comes as JSON under "KEY_MODEL" and feeds the order and
            // payment statistics later.
            this.couponModel = GsonUtils.fromJson(data.getStringExtra("KEY_MODEL"), CouponModel.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm reports the channel and the click before starting payment; startPay is
        // asynchronous, so the state notification below fires before any server reply.
        if (v == confirmButton) {
            reportPayChannelClick();
            reportPayNow();
            startPay(); //发起支付
            PayEnvironment.notifyStateChanged();
        } else if (v == feedLayout) {
            reportFeedClick(true);
            showFeedback();
        } else if (v == couponLayout) {
            reportCouponClick();
            openCouponPage();
        } else if (v == vipImage) {
            reportVipClick();
            //去vip介绍页页
            openVipIntro();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        payParams = (PayParams) arguments.getSerializable("com_velviria_pay_intent_params");
        if (payParams == null) {
            getActivity().finish();
            return;
        }
        payHelper = new PayEnvironment();
        PayStatistics.init();

        handler = new Handler();
        //初始化支付回调参数
        PayInfoCallback payInfoCallback = payParams.getPayInfoCallback();
        if (payInfoCallback != null) {
            payCallbackModel = new PayCallbackModel();
            payCallbackModel.setPayParams(payParams);
            payInfoCallback.onPayViewCreated(payCallbackModel);
        }
        parseProductIds();
        PayEnvironment.notifyStateChanged();
    }

    /**
     * The dialog is built on first use and reused; both buttons only dismiss it, and the early
     * return keeps repeated cancels from showing it twice.
     */
    private void showCancelDialog() {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            return;
        }
        if (cancelDialog == null) {
            cancelDialog = new PayConfirmDialog(getActivity());
            cancelDialog.setContent(R.string.pay_cancel_tip);
            cancelDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                }
            });
            cancelDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                }
            });
        }
        cancelDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpRequestFactory.getInstance().cancelTag(PAY_SOURCE);
        if (payHelper != null) {
            payHelper.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        PayStatistics.release();
        if (payParams != null) {
            PayInfoCallback payInfoCallback = payParams.getPayInfoCallback();
            if (payInfoCallback != null) {
                payInfoCallback.onPayViewDestroy(payCallbackModel);
            }
        }
    }

    @Override
    public void onPayFailture() {
        if (PayEnvironment.isActivityFinished(getActivity())) {
            return;
        }
        if (TextUtils.isEmpty(payParams.getOrderId())) {
            queryOrderStatus();
        } else {
            reportPayWay(false);
            showPayFailDialog();
        }
    }

    @Override
    public void onPayFailure(String reason) {
        PayEnvironment.notifyStateChanged();
    }

    @Override
    public void onPayCancel() {
        if (PayEnvironment.isActivityFinished(getActivity())) {
            return;
        }
        PayEnvironment.notifyStateChanged();
        reportPayWay(false);
        showCancelDialog(); //显示取消支付的提示
    }

    @Override
    public void onPaySuccess() {
        if (PayEnvironment.isActivityFinished(getActivity())) {
            return;
        }
        //如果没有Order，则调用订单查询接口，通过Order判断支付结果
        if (TextUtils.isEmpty(payParams.getOrderId())) {
            queryOrderStatus();
        } else {
            //结束支付流程
            reportPayWay(true);
            finishWithSuccess();
        }
    }


    /**
     * When the activity comes back without skipResume set, this arms waitingForPayResult so the
     * following onResume queries the order; a set skipResume is consumed once.
     */
    public void onRestart() {
        if (skipResume) {
            skipResume = false;
        } else {
            waitingForPayResult = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_main_fragment, container, false);
        return view;
    }

    //选择支付渠道点击事件
    private void reportPayChannelClick() {
        // Runs only when channels have loaded; the event id is "mark_name" of the selected
        // channel.
        if (payChannels != null && payChannels.size() > 0) {
            PayChannelModel payChannelModel = payChannels.get(selectedPosition);
            if (payChannelModel == null) {
                return;
            }
            String id = payChannelModel.getMark() + "_" + payChannelModel.getName();
            StatisticsAgent.onEvent(getActivity(), "V3_Pay_Way", id);
            PayStatistics.onEvent("V3_Pay_Way", id);
        }
    }

    private void reportPayNow() {
        StatisticsAgent.onEvent(getActivity(), "v1024_pay_pay", "支付组件-立即支付");
        PayStatistics.onEvent("v1024_pay_pay", "支付组件-立即支付");
    }


    //支付方式 点击事件
    private void reportPayMethod(String payMethod) {
        String id = "支付方式：" + payMethod;
        StatisticsAgent.onEvent(getActivity(), "v1024_pay", id);
        PayStatistics.onEvent("v1024_pay", id);
    }

    /**
     * 添加订单结果
     */
    private void reportAddOrderResult(boolean isSuccess) {
        String id = isSuccess ? "添加订单成功" : "添加订单失败";
        StatisticsAgent.onEvent(getActivity(), "V3_Pay_AddOrder", id);
        PayStatistics.onEvent("V3_Pay_AddOrder", id);
    }


    /**
     * The plain success event carries only the channel mark; the detailed result is tracked only
     * when an order exists, with the coupon model and discountAmount from showDiscountInfo.
     */
    private void reportPayWay(boolean isSuccess) {
        if (isSuccess) {
            StatisticsAgent.onEvent(getActivity(), "V3_Pay_Way", payChannels.get(selectedPosition).getMark());
        }
        if (orderModel != null) {
            PayStatistics.trackPayResult(orderModel.getOrderId(), orderModel.getSubject(),
                    String.valueOf(orderModel.getAmount()), payChannels.get(selectedPosition).getMark(),
                    isSuccess, orderModel.getPayModule().getTitle(), couponModel, discountAmount);
        }
    }

    /**
     * 反馈点击
     */
    private void reportFeedClick(boolean isBottomClick) {
        String id = isBottomClick ? "底部文字点击" : "弹框点击";
        StatisticsAgent.onEvent(getActivity(), "V3_Pay_Feed", id);
        PayStatistics.onEvent("V3_Pay_Feed", id);
    }


    /**
     * 显示下单了
     */
    private void reportOrderCreated() {
        // Called right after createOrder stores the new order, so the order id, subject, amount
        // and module title all come from the server reply.
        if (orderModel != null) {
            PayStatistics.onOrderCreated(orderModel.getOrderId(), orderModel.getSubject(),
                    String.valueOf(orderModel.getAmount()), orderModel.getPayModule().getTitle(), couponModel, discountAmount);
        }
    }

    /**
     * 页面进入
     */
    private void reportPageEnter() {
        StatisticsAgent.onEvent(getActivity(), "v1024_zhifu", "进入支付页面");
        PayStatistics.onEvent("v1024_zhifu", "进入支付页面");
    }

    //优惠券被使用
    private void reportCouponUse() {
        String id = "使用" + couponName + "下单";
        StatisticsAgent.onEvent(getActivity(), "V3_Pay_Coupon", id);
        PayStatistics.onEvent("V3_Pay_Coupon", id);
    }

    /**
     * vip 点击报表
     */
    private void reportVipClick() {
        StatisticsAgent.onEvent(getActivity(), "V3_Vip_Img", "点击去Vip介绍页");
        PayStatistics.onEvent("V3_Vip_Img", "点击去Vip介绍页");
    }

    //选择优惠券点击事件
    private void reportCouponClick() {
        StatisticsAgent.onEvent(getActivity(), "V3_Pay_Coupon", "点击去优惠券");
        StatisticsAgent.onEvent(getActivity(), "v1024_pay_youhuiqun", "支付组件-使用优惠券支付");
        PayStatistics.onEvent("V3_Pay_Coupon", "点击去优惠券");
        PayStatistics.onEvent("v1024_pay_youhuiqun", "支付组件-使用优惠券支付");

    }

    /**
     * Only point mode with price adjustment yields the end-time string; showDiscountInfo parses it
     * as a countdown deadline, and null hides the timer.
     */
    private String getPriceAdjustmentText() {
        String priceAdjustmentText = null;
        if (!isOrderMode() && pointModel.isPriceAdjustment()) {
            priceAdjustmentText = pointModel.getPriceAdjustmentE();
        }
        return priceAdjustmentText;
    }

    /**
     * 获取支付价格
     */
    private float getAmount() {
        // Payable amount of the current mode; it requires that mode's model to be loaded.
        float price = isOrderMode() ? orderModel.getAmount() : pointModel.getAmount();
        return price;
    }

    private String getCurrency() {
        return isOrderMode() ? orderModel.getCurrency() : pointModel.getCurrency();
    }

    /**
     * 否启用了自定义金额
     */
    private boolean hasCustomAmount() {
        // A custom amount of exactly 0.01 counts only when Logger.debug is on. For example, 9.9
        // gives true; 0.01 with debug off gives false; null gives false.
        if (payParams.getCustomAmount() != null) {
            if (payParams.getCustomAmount() == 0.01f && Logger.debug) {
                return true;
            } else if (payParams.getCustomAmount() != 0.01f) {
                return true;
            }
        }
        return false;
    }

    /**
     * 发起支付
     */
    private void startPay() {
        // Needs a loaded order or pay point and a non-empty channel list; otherwise the click does
        // nothing.
        boolean isCanPay = true;
        if (orderModel == null && pointModel == null) {
            isCanPay = false;
        }
        if (payChannels == null || payChannels.size() <= 0) {
            isCanPay = false;
        }
        if (!isCanPay) {
            return;
        }
        //判断订单是否已经支付过了
        if (checkOrderPaid()) {
            return;
        }
        // In order mode the order already exists on the server, so a new coupon has to be bound to
        // it before paying.
        if (isOrderMode()) {
            //判断优惠券是否被使用过
            if (!TextUtils.isEmpty(selectedCouponId) && !selectedCouponId.equals(lastCouponId)) {
                reportCouponUse();
                final LoadingDialog dialog = new LoadingDialog(getActivity());
                dialog.show();
                PayApi.bindCoupon(getActivity(), PAY_SOURCE, orderModel.getOrderId(), couponCode, new OnDataCallBack<String>() {
                    @Override
                    public void onCallBack(String who) {
                        if (!isAdded()) {
                            return;
                        }
                        dialog.dismiss();
                        boolean isSuccess = false;
                        if (!TextUtils.isEmpty(who)) {
                            try {
                                JSONObject object = new JSONObject(who);
                                int code = object.getInt("code");
                                // Codes 200 and 201 count as bound and lastCouponId is updated, so
                                // a retry skips binding. An empty reply, another code or a missing
                                // "code" field all end in the network error toast.
                                if (code == 200 || code == 201) {
                                    lastCouponId = selectedCouponId;
                                    isSuccess = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (isSuccess) {
                            //发起支付
                            try {
                                payWithChannel(payChannels.get(selectedPosition)); //付钱
                            } catch (Exception e) {
                            }
                        } else {
                            //显示网络错误
                            ToastHelper.show(getActivity(), R.string.pay_net_error);
                        }
                    }
                });
            } else {
                try {
                    payWithChannel(payChannels.get(selectedPosition)); //付钱
                } catch (Exception e) {
                }
            }
        } else {
            // In point mode a new coupon means a new order. For example, paying first with coupon
            // A creates an order with A; picking B later clears that order and createOrder sends B
            // through payParams.
            if (!TextUtils.isEmpty(selectedCouponId) && !selectedCouponId.equals(lastCouponId)) {
                //创建订单进行支付
                lastCouponId = selectedCouponId;
                orderModel = null;
                if (payCallbackModel != null) {
                    payCallbackModel.setPayOrderModel(null);
                }
                payParams.setCouponId(selectedCouponId);
                reportCouponUse();
                createOrder();
            } else {
                // With no order yet, createOrder runs and its callback calls startPay again; that
                // second pass finds the order and an unchanged coupon and goes straight to
                // payWithChannel.
                if (orderModel == null) { //没有创建订单，则执行创建订单
                    createOrder();
                } else { //订单已创建，且优惠券未改变，直接拉起支付
                    try {
                        payWithChannel(payChannels.get(selectedPosition)); //付钱
                    } catch (Exception e) {
                    }
                }
            }
        }
    }


    /**
     * 使用渠道支付
     */
    private void payWithChannel(final PayChannelModel channel) {
        // The caller hears about the click first. The google_iap, paypal_app and chinatrust marks
        // use the order directly; every other mark fetches pay data from the server and dispatches
        // on the mark.
        notifyPayBtnClick();
        String channelMark = channel.getMark();
        //处理google支付
        if ("google_iap".equals(channelMark)) {
            startGooglePay(channel);
        } else if ("paypal_app".equals(channelMark)) {
            //处理paypal支付
            startPaypalPay();
        } else if ("chinatrust".equals(channelMark)) {
            //处理chinatrust支付，取到的order是H5地址
            startChinatrustPay();
        } else {
            final LoadingDialog dialog = new LoadingDialog(getActivity());
            dialog.show();
            // Sends an empty order id when no order exists yet.
            PayApi.getPayData(getActivity(), PAY_SOURCE, getOrderIdOrEmpty(), channel.getId(), payParams.getAppId(), new OnDataCallBack<String>() {

                @Override
                public void onCallBack(String data) {
                    if (!isAdded()) {
                        return;
                    }
                    String channelMark = channel.getMark();
                    dialog.dismiss();
                    // An empty reply stops with a toast and launches nothing.
                    if (TextUtils.isEmpty(data)) {
                        ToastHelper.show(getActivity(), R.string.pay_net_error);
                        return;
                    }

                    // alipay_app leaves waitingForPayResult unchanged, while the three other marks
                    // set it so the next onResume queries the order; any other mark only closes
                    // the loading dialog.
                    if ("alipay_app".equals(channelMark)) {
                        payHelper.payAlipayApp(getActivity(), data, PayFragment.this);
                    } else if ("wechat_app".equals(channelMark)) {
                        waitingForPayResult = true;
                        payHelper.payWechatApp(getActivity(), data, PayFragment.this);
                    } else if ("wechat_h5".equals(channelMark)) {
                        waitingForPayResult = true;
                        payHelper.payWechatH5(getActivity(), data, PayFragment.this);
                    } else if ("alipay_wap".equals(channelMark)) {
                        waitingForPayResult = true;
                        payHelper.payAlipayWap(getActivity(), data, PayFragment.this);
                    }
                }
            });
        }
    }

    /**
     * Uses the order's URL for the paypal_app method; nothing happens without an order.
     */
    private void startPaypalPay() {
        if (orderModel != null) {
            String paymentUrl = orderModel.getPayUrlByPayMethod("paypal_app");
            handlePaymentUrl(paymentUrl);
        }
    }

    /**
     * As with startPaypalPay, but the URL is looked up for the chinatrust method.
     */
    private void startChinatrustPay() {
        if (orderModel != null) {
            String paymentUrl = orderModel.getPayUrlByPayMethod("chinatrust");
            handlePaymentUrl(paymentUrl);
        }
    }

    /**
     * An empty URL is ignored; otherwise the page is opened through the URL callback registered on
     * PayPayManager.
     */
    private void handlePaymentUrl(String paymentUrl) {
        if (!TextUtils.isEmpty(paymentUrl)) {
            PayPayManager.getInstance().getUrlCallback().goWebPayForResult(getActivity(), paymentUrl, null);
        }
    }

    /**
     * 查询订单支付状态
     */
    private void queryOrderStatus() {
        //订单查询
        final LoadingDialog dialog = shouldShowLoading() ? new LoadingDialog(getActivity()) : null;
        if (dialog != null) {
            dialog.show();
        }
        String useId = payParams != null ? payParams.getUserId() : "";
        PayApi.queryOrder(getActivity(), PAY_SOURCE, handler, orderModel.getOrderId(), useId, 0, new OnDataCallBack<PayOrderModel>() {
            @Override
            public void onCallBack(PayOrderModel who) {
                if (!isAdded()) {
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A non-null server result replaces the local order, and the callback model
                // receives the same value.
                if (who != null) {
                    // A non-null server result replaces the local order, so the result intent and
                    // the callback model carry the latest state.
                    orderModel = who;
                    if (payCallbackModel != null) {
                        payCallbackModel.setPayOrderModel(who);
                    }
                }
                // A paid order finishes the page and then records coupon use, but only when a
                // coupon was applied and showDiscountInfo produced a discount amount. A null or
                // unpaid result shows the fail dialog.
                if (who != null && who.isPay()) {
                    reportPayWay(true);
                    finishWithSuccess(); //成功退出
                    if (couponModel != null && !TextUtils.isEmpty(discountAmount)) {
                        PayStatistics.trackCouponUsed(getActivity(), couponModel, discountAmount);
                    }
                } else {
                    reportPayWay(false);
                    showPayFailDialog(); //显示结果反馈
                }
            }
        });
    }

    /**
     * 显示支付失败
     */
    private void showPayFailDialog() {
        // Lazily built and reused like the cancel dialog. Confirm opens feedback, and an open
        // cancel dialog is closed first so that only one prompt is visible.
        if (failDialog != null && failDialog.isShowing()) {
            return;
        }
        if (failDialog == null) {
            failDialog = new PayConfirmDialog(getActivity());
            failDialog.setContent(R.string.pay_fail_tip);
            failDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    failDialog.dismiss();
                    //反馈
                    reportFeedClick(false);
                    showFeedback();
                }
            });
            failDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    failDialog.dismiss();
                }
            });
        }
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        failDialog.show();
    }

    /**
     * 创建订单
     */
    private void createOrder() {
        // Sends payParams, which carries the coupon id if startPay set one. A null reply shows the
        // network toast.
        StatisticsAgent.onEvent(getActivity(), "V3_Pay_AddOrder", "添加订单");
        PayStatistics.onEvent("V3_Pay_AddOrder", "添加订单");
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();
        PayApi.createOrder(getActivity(), PAY_SOURCE, payParams, new OnDataCallBack<PayOrderModel>() {
            @Override
            public void onCallBack(PayOrderModel who) {
                if (!isAdded()) {
                    return;
                }
                dialog.dismiss();
                PayEnvironment.notifyStateChanged();
                //发起支付
                if (who == null) {
                    reportAddOrderResult(false);
                    ToastHelper.show(getActivity(), R.string.pay_net_error);
                } else {
                    reportAddOrderResult(true);
                    orderModel = who;
                    if (payCallbackModel != null) {
                        payCallbackModel.setPayOrderModel(who);
                    }
                    //通知下单
                    reportOrderCreated();
                    // An order that comes back already paid finishes at once. Otherwise startPay
                    // runs again; with orderModel now set it goes to payWithChannel and does not
                    // loop back here.
                    if (orderModel.isPay()) {
                        //如果存在订单且已支付，则调用成功回调且退出
                        finishWithSuccess();
                    } else {
                        startPay();
                    }
                }
            }
        });
    }

    /**
     * 判断订单是否已支付
     */
    private boolean checkOrderPaid() {
        // Also called from showPayInfo, so loading an already paid order shows this toast
        // immediately.
        if (orderModel != null && orderModel.isPay()) {
            ToastHelper.show(getActivity(), "此订单已经支付过了，请确认");
            return true;
        }
        return false;
    }

    /**
     * 支付成功
     */
    private void finishWithSuccess() {
        // The caller's success callback runs before the activity finishes, using status 2.
        notifyPaySuccess();
        finishWithResult(2);
    }

    /**
     * 通知调用者支付成功
     */
    private void notifyPaySuccess() {
        if (payParams != null) {
            PayInfoCallback payInfoCallback = payParams.getPayInfoCallback();
            if (payInfoCallback != null) {
                if (payCallbackModel != null) {
                    payInfoCallback.onPaySuccess(payCallbackModel);
                }
            }
        }
        PayEnvironment.notifyStateChanged();
    }

    /**
     * 通知调用者支付开始
     */
    private void notifyPayBtnClick() {
        if (payParams != null) {
            PayInfoCallback payInfoCallback = payParams.getPayInfoCallback();
            if (payInfoCallback != null) {
                if (payCallbackModel != null) {
                    payInfoCallback.onPayBtnClick(payCallbackModel);
                }
            }
        }
    }

    /**
     * 关闭整个支付页面
     *
     * @param payStatus 支付状态
     */
    private void finishWithResult(int payStatus) {
        // Status 2 adds the order as JSON, product details only when they have a one-time offer,
        // the purchase from the Google callback, and the channel mark when selectedPosition is in
        // range. The activity result is RESULT_OK in every case, and "pay_status" carries the
        // outcome.
        Intent intent = new Intent();
        if (payStatus == 2) {
            intent.putExtra("pay_order_data", GsonUtils.toJson(orderModel));
            if (productDetails != null && productDetails.getOneTimePurchaseOfferDetails() != null) {
                intent.putExtra("pay_sku_data", GsonUtils.toJson(ProductInfoUtils.fromProductDetails(productDetails)));
            }
            if (purchase != null) {
                intent.putExtra("pay_purchase_data", GsonUtils.toJson(purchase));
            }
            if (payChannels != null && payChannels.size() > selectedPosition) {
                intent.putExtra("pay_web_data", payChannels.get(selectedPosition).getMark());
            }
        }
        intent.putExtra("pay_status", payStatus);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    private boolean isOrderMode() {
        // Decided by the order id the caller passed, not by whether orderModel is loaded; in point
        // mode orderModel can be set after createOrder while this still returns false.
        return !TextUtils.isEmpty(payParams.getOrderId());
    }


    /**
     * 显示反馈
     */
    private void showFeedback() {
        // Marks the return from the feedback page so that onRestart does not arm a pay-result
        // query.
        skipResume = true;
        IPayEventHandle handle = PayEnvironment.getPayEventHandle();
        if (handle != null) {
            handle.onHandleFeedBack(getActivity());
        }
    }

    /**
     * 获取币种符号
     */
    private String getCurrencySymbol(String currency) {
        // Empty, "CNY" and "JPY" map to "¥"; any other code, e.g. "USD" or "EUR", maps to "$".
        return TextUtils.isEmpty(currency) || "CNY".equals(currency) || "JPY".equals(currency) ? "¥" : "$";
    }

    /**
     * 显示倒计时
     */
    private void startCountdown() {
        // Shows only the countdown part of the discount area; 1000 * 15 * 60 = 900000 ms, a
        // 15-minute timer ticking every second and kept in countDownTimer for onDestroy to cancel.
        discountLayout.setVisibility(View.VISIBLE);
        discountText.setVisibility(View.GONE);
        finalPriceText.setVisibility(View.GONE);
        countDownTimer = new CountDownTimer(1000 * 15 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownText.setText(PayEnvironment.formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                countdownText.setText("00:00");
            }
        };
        countDownTimer.start();
    }

    /**
     * Subclasses may return false to skip the loading dialog; only queryOrderStatus reads it.
     */
    protected boolean shouldShowLoading() {
        return true;
    }

    /**
     * 显示支付的信息
     */
    private void showPayInfo(Object object) {
        // Dispatches on the runtime type of the loaded data; each branch fills the name and the
        // price line.
        checkOrderPaid();
        if (object instanceof PayOrderModel) {
            PayOrderModel model = (PayOrderModel) object;
            nameText.setText(model.getSubject());
            float originalAmount = getOriginalAmount();
            // A custom amount takes the place of the order's original amount.
            float usePrice = hasCustomAmount() ? payParams.getCustomAmount() : originalAmount;
            priceText.setText(buildPriceSpanny(getCurrency(), decimalFormat, usePrice, false));
        } else if (object instanceof PayPointModel) {
            PayPointModel model = (PayPointModel) object;
            if (TextUtils.isEmpty(payParams.getSubject())) {
                nameText.setText(model.getName());
            } else {
                nameText.setText(payParams.getSubject());
            }
            // Point mode has three cases. A custom amount shows plainly. Price adjustment shows
            // the original struck through, plus a discount block down to getAmount. Otherwise the
            // original shows plainly and, if the caller asked for it, the 15-minute countdown
            // starts.
            if (hasCustomAmount()) { //自定义金额
                priceText.setText(buildPriceSpanny(getCurrency(), decimalFormat, payParams.getCustomAmount(), false));
            } else if (model.isPriceAdjustment()) { //可优惠的金额
                priceText.setText(buildPriceSpanny(getCurrency(), decimalFormat, getOriginalAmount(), true));
                showDiscountInfo(decimalFormat, getCurrency(), getOriginalAmount(), getAmount(), getPriceAdjustmentText());
            } else {
                priceText.setText(buildPriceSpanny(getCurrency(), decimalFormat, getOriginalAmount(), false));
                if (payParams.isDefCountdown()) {
                    startCountdown();
                }
            }
        } else if (object instanceof ProductDetails) {
            ProductDetails fpPayInfoSku = (ProductDetails) object;
            nameText.setText(fpPayInfoSku.getTitle());
            // The second value is divided by 1,000,000, so 4990000 becomes 4.99. It is then
            // printed with exactly two decimals in the default locale, after the first value.
            Pair<String, Long> pricePair = GmPayManager2.getPriceInfo(fpPayInfoSku);
            String priceStr = pricePair.first;
            float amount = pricePair.second / 1000000f;
            NumberFormat format = NumberFormat.getInstance();
            format.setMaximumFractionDigits(2);
            format.setMinimumFractionDigits(2);
            priceText.setText(priceStr + format.format(amount));
        }

    }

    /**
     * 显示加载状态
     */
    private void showInfoState(int state) {
        // loadPayInfo passes 1 before its request, 4 after success and 2 on failure; the click
        // listener reloads the pay info when the state view is tapped.
        LoadStateView.applyState(infoView, infoLoadState, state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPayInfo();
            }
        });
    }

    /**
     * 加载支付信息
     */
    private void loadPayInfo() {
        showInfoState(1);
        // Coupons load only when the caller enables them and supplies both a user id and a coupon
        // app id.
        final boolean useCoupon = payParams.isUseCoupon() && !TextUtils.isEmpty(payParams.getUserId()) && !TextUtils.isEmpty(payParams.getCouponAppId());
        if (isOrderMode()) {
            PayApi.getOrder(getActivity(), PAY_SOURCE, payParams.getOrderId(), payParams.getUserId(), new OnDataCallBack<PayOrderModel>() {
                @Override
                public void onCallBack(PayOrderModel who) {
                    if (!isAdded()) {
                        return;
                    }
                    if (who != null) {
                        orderModel = who;
                        if (payCallbackModel != null) {
                            payCallbackModel.setPayOrderModel(who);
                        }
                        // Channels load only after the order arrives, so startPay never sees
                        // channels without a model.
                        loadPayChannels();
                        showPayInfo(who);
                        // In order mode coupons also require getOrderPlatformid() to be 1.
                        boolean canLoadCoupon = useCoupon && payParams.getOrderPlatformid() == 1;
                        if (canLoadCoupon) {
                            loadCoupons();
                            //初始化优惠券
                            couponLayout.setVisibility(View.VISIBLE);
                        } else {
                            couponLayout.setVisibility(View.GONE);
                        }
                        showInfoState(4);
                    } else {
                        showInfoState(2);
                    }
                }
            });
        } else {
            PayApi.getPayPoint(getActivity(), PAY_SOURCE, payParams, new OnDataCallBack<PayPointModel>() {

                @Override
                public void onCallBack(PayPointModel who) {
                    if (!isAdded()) {
                        return;
                    }

                    if (who != null) {
                        pointModel = who;
                        if (payCallbackModel != null) {
                            payCallbackModel.setPayPointModel(who);
                        }
                        // When the first IAP entry is of type "google", the info area is filled
                        // later from queried product details instead of from the pay point; the
                        // info state still switches to 4 right away.
                        if (who.getIapList() != null && who.getIapList().size() > 0
                                && who.getIapList().get(0).getType().equals("google")) {
                            // 根据产品id查谷歌支付产品
                            queryGoogleProduct(who.getIapList().get(0).getIap());
                        } else {
                            showPayInfo(who);
                        }
                        loadPayChannels();
                        if (useCoupon) {
                            loadCoupons();
                            //初始化优惠券
                            couponLayout.setVisibility(View.VISIBLE);
                        } else {
                            couponLayout.setVisibility(View.GONE);
                        }
                        showInfoState(4);
                    } else {
                        showInfoState(2);
                        PayEnvironment.notifyStateChanged();
                    }
                }
            });
        }

    }

    /**
     * 根据产品id查谷歌支付产品
     */
    private void queryGoogleProduct(String id) {
        // The product type is "subs" for subscriptions and "inapp" otherwise. An empty result list
        // leaves the info area unchanged, and only the first result is used.
        String type = payParams.isGoogleSub() ? "subs" : "inapp";
        GmPayManager2.getInstance().queryProductDetails(getActivity(), Collections.singletonList(id), type,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                                         @NonNull List<ProductDetails> productDetailsList) {
                        if (productDetailsList.size() > 0) {
                            ProductDetails skuDetail = productDetailsList.get(0);
                            productDetails = skuDetail;
                            showPayInfo(skuDetail);
                        }
                    }
                });
    }

    /**
     * 加载优惠券
     */
    private void loadCoupons() {
        String userId = payParams.getUserId();
        // A non-empty lingji user id takes precedence over the regular user id for the coupon
        // query.
        if (!TextUtils.isEmpty(payParams.getLingjiUserId())) {
            userId = payParams.getLingjiUserId();
        }
        PayApi.getCoupons(getActivity(), PAY_SOURCE, userId, payParams.getCouponAppId(),
                payParams.getCouponRule(), payParams.getCouponExtend(), payParams.getCouponExtend2(),
                payParams.getAdhibitionId(), new OnDataCallBack<List<CouponModel>>() {
                    @Override
                    public void onCallBack(List<CouponModel> who) {
                        if (!isAdded()) {
                            return;
                        }
                        // No coupons means nothing is preselected and the coupon area keeps its
                        // default text.
                        if (who == null || who.isEmpty()) {
                            return;
                        }
                        // The base amount is the payable amount of the mode, or the custom amount
                        // when one counts.
                        float useAmount = getAmount();
                        if (hasCustomAmount()) {
                            useAmount = payParams.getCustomAmount();
                        }
                        // Picks the first coupon whose scope threshold does not exceed the base
                        // amount, computes the price after it, selects it and stops; later coupons
                        // are never checked.
                        for (CouponModel CouponModel : who) {
                            CouponModel.ScopeModel scopeModel = CouponModel.getScope();
                            if (scopeModel.getAmount() <= useAmount) {
                                String couponType = CouponModel.getType();
                                if ("random".equals(couponType)) {
                                    float max = CouponModel.getSave();
                                    float maxSave = CouponModel.getMaxSave();
                                    // Subtracts the smaller of save and maxSave: base 30, save 5,
                                    // maxSave 8 gives max(25, 22) = 25.
                                    useAmount = Math.max(useAmount - max, useAmount - maxSave);
                                } else if ("discount".equals(couponType)) {
                                    float discount = CouponModel.getDiscount();
                                    float maxSave = CouponModel.getMaxSave();
                                    // Discount is a percentage capped by maxSave. For example, 80
                                    // gives 0.8, and 30 * 0.8 = 24 against 30 - 5 = 25 gives 25. A
                                    // discount of 0 gives max(0, 30 - maxSave).
                                    discount = discount == 0 ? 0 : (discount / 100f);
                                    useAmount = Math.max(useAmount * discount, useAmount - maxSave);
                                    // Positive results below 0.01 are raised to 0.01, e.g. 0.004
                                    // becomes 0.01; zero and negative values pass unchanged.
                                    if (useAmount > 0) {
                                        useAmount = useAmount < 0.01f ? 0.01f : useAmount;
                                    }
                                } else if ("save".equals(couponType)) {
                                    float max = CouponModel.getSave();
                                    float maxSave = CouponModel.getMaxSave();
                                    useAmount = Math.max(useAmount - max, useAmount - maxSave);
                                }
                                couponText.setText("已选择：" + CouponModel.getName());
                                // The selected id comes from the scope model, not from the coupon
                                // itself; a coupon of another type keeps the base price but is
                                // still selected.
                                selectedCouponId = scopeModel.getCouponId();
                                couponName = CouponModel.getName();
                                couponCode = CouponModel.getCode();
                                float originalAmount = getOriginalAmount();
                                showDiscountInfo(decimalFormat, getCurrency(), hasCustomAmount() ? payParams.getCustomAmount() : originalAmount, useAmount, getPriceAdjustmentText());
                                couponModel = CouponModel;
                                if (payCallbackModel != null) {
                                    payCallbackModel.setCouponModel(CouponModel);
                                }
                                break;
                            }
                        }

                    }
                });

    }

    /**
     * 显示优惠
     */
    private void showDiscountInfo(DecimalFormat decimalFormat, String currency, float originPrice, float price, String countdownDateStr) {
        // The discount area becomes visible every time. The timer row shows only for a parsed
        // deadline fewer than 168 hours (7 × 24) away.
        discountLayout.setVisibility(View.VISIBLE);
        //显示优惠活动倒计时
        if (!TextUtils.isEmpty(countdownDateStr)) {
            long endTime = PayEnvironment.parseTime("yyyy-MM-dd HH:mm:ss", countdownDateStr);
            long hours = PayEnvironment.hoursUntil(endTime);
            if (hours < 168) {
                timeLayout.setVisibility(View.VISIBLE);
                long now = System.currentTimeMillis();
                // The timer is created once. Later calls only run onTick with the new remaining
                // time to refresh the text, while the running timer keeps its first duration.
                if (countDownTimer == null) {
                    countDownTimer = new CountDownTimer(endTime - now, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            countdownText.setText(PayEnvironment.formatHms(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            countdownText.setText("00:00:00");
                        }
                    };
                    countDownTimer.start();
                } else {
                    countDownTimer.onTick(endTime - now);
                }
            } else {
                timeLayout.setVisibility(View.GONE);
            }
        } else {
            timeLayout.setVisibility(View.GONE);
        }

        String disStr = getString(R.string.pay_info_discount);
        Spanny spanny = new Spanny(disStr);
        // The discount is origin minus price, e.g. 30 - 25 shows "-5", and the same formatted "5"
        // is kept in discountAmount for the order and coupon statistics.
        float disPrice = originPrice - price;
        spanny.append("-" + decimalFormat.format(disPrice), new ForegroundColorSpan(0xFF111111), new StyleSpan(Typeface.BOLD), new RelativeSizeSpan(1.2f));
        discountText.setText(spanny);

        String finalPriceStr = getString(R.string.pay_info__final_price);
        spanny = buildPriceSpanny(currency, decimalFormat, price, false);
        // The final line joins the label with the formatted price built by buildPriceSpanny.
        finalPriceText.setText(finalPriceStr + spanny);
        this.discountAmount = decimalFormat.format(disPrice);
    }

    /**
     * 显示加载状态
     */
    private void showListState(int state) {
        // Uses the same state values as showInfoState; tapping the state view reloads the
        // channels.
        LoadStateView.applyState(payListView, listLoadState, state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPayChannels();
            }
        });
    }

    /**
     * 加载支付渠道
     */
    private void loadPayChannels() {
        showListState(1);
        PayApi.getPayChannels(getActivity(), PAY_SOURCE, payParams.getAppId(), new OnDataCallBack<ResultModel<PayChannelModel>>() {
            @Override
            public void onCallBack(ResultModel<PayChannelModel> who) {
                if (!isAdded()) {
                    return;
                }
                // A null reply or an empty list shows state 2 and notifies listeners; payChannels
                // stays unset, so startPay does nothing.
                if (who != null && who.getList() != null && !who.getList().isEmpty()) {
                    showPayChannels(who.getList());
                    showListState(4);
                } else {
                    showListState(2);
                    PayEnvironment.notifyStateChanged();
                }
            }
        });
    }

    /**
     * 显示支付渠道
     */
    private void showPayChannels(List<PayChannelModel> channels) {
        // Drops the wechat_app and wechat_h5 marks when the install check is false, and also when
        // the online limit is on and the original amount is over it. For example,
        // {"isOpen":true,"price":500} with an amount of 600 removes both.
        boolean isGmInstalled = PayEnvironment.isWechatInstalled(getActivity());
        String payWlStr = OnlineData.getInstance().getParam(getActivity(), "mmc_pay_weixin_setting", "");
        boolean isOpen = true;
        int price = 3000;
        if (!TextUtils.isEmpty(payWlStr)) {
            try {
                JSONObject object = new JSONObject(payWlStr);
                // With a parsed setting, a missing "isOpen" reads as false and a missing "price"
                // as 0. Malformed JSON fails before either assignment, leaving true and 3000.
                isOpen = object.optBoolean("isOpen");
                price = object.optInt("price");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        ListIterator<PayChannelModel> iterator = channels.listIterator();
        while (iterator.hasNext()) {
            PayChannelModel channel = iterator.next();
            if ("wechat_app".equals(channel.getMark()) && !isGmInstalled) { //判断微信是否安装
                iterator.remove();
            } else if ("wechat_h5".equals(channel.getMark()) && !isGmInstalled) {
                iterator.remove();
            } else if (isOpen && getOriginalAmount() > price
                    && ("wechat_app".equals(channel.getMark())
                    || "wechat_h5".equals(channel.getMark())
            )) {
                iterator.remove();
            }
        }
        // payChannels and the adapter share the filtered list, so the indexes the adapter reports
        // line up with payChannels.
        payChannels = channels;
        payListAdapter = new PayListAdapter(getActivity(), payChannels);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.pay_list_item_header, payListView, false);
        payListView.addHeaderView(headerView);
        payListView.setAdapter(payListAdapter);
        payListView.setOnItemClickListener(payListAdapter);
        payListAdapter.setOnPosSelectCallback(new PayListAdapter.OnPosSelectCallback() {
            @Override
            public void onPosSelected(int pos) {
                // The adapter's position is stored as the selected index and the channel name is
                // reported; a null entry skips the report.
                selectedPosition = pos;
                PayChannelModel model = payChannels.get(selectedPosition);
                if (model == null) {
                    return;
                }
                reportPayMethod(model.getName());
                PayEnvironment.notifyStateChanged();
            }
        });
    }

    /**
     * Request code matched in onActivityResult for the coupon page.
     */
    public static final int REQUEST_CODE_COUPON = 0x311;

    /**
     * Extra keys the coupon page returns and onActivityResult reads; KEY_PRICE is also sent to the
     * page.
     */
    public static final String KEY_COUPON_ID = "KEY_COUPON_ID";
    public static final String KEY_COUPON_CODE = "KEY_COUPON_CODE";
    public static final String KEY_COUPON_TITLE = "KEY_COUPON_TITLE";
    public static final String KEY_PRICE = "KEY_PRICE";

    //打开优惠券选择页面
    protected void openCouponPage() {
        // Any non-null custom amount is sent as the price here, without the debug test in
        // hasCustomAmount. The fragment arguments, with price and currency symbol added, are
        // forwarded as extras, and the result returns through the activity.
        skipResume = true;
        float price = getAmount();
        if (payParams.getCustomAmount() != null) {
            price = payParams.getCustomAmount();
        }
        Intent intent = new Intent(getActivity(), getPayActivityClass());
        arguments.putFloat(KEY_PRICE, price);
        arguments.putString("KEY_CURRENCY", getCurrencySymbol(getCurrency()));
        intent.putExtras(arguments);
        getActivity().startActivityForResult(intent, REQUEST_CODE_COUPON);
    }

    //打开vip
    private void openVipIntro() {
        // Marks the return so onRestart does not arm a query, then hands the click to the
        // registered handler, if any.
        skipResume = true;
        IPayEventHandle handle = PayEnvironment.getPayEventHandle();
        if (handle != null) {
            handle.onHandleVipClick(getActivity());
        }
    }

    /**
     * 显示怎样的优惠券页面
     */
    protected Class<?> getPayActivityClass() {
        // Subclasses override this to open a different coupon page.
        return PayCouponActivity.class;
    }

    /**
     * 构建价格Spanny
     */
    private Spanny buildPriceSpanny(String currency, DecimalFormat decimalFormat, float price, boolean playStratikec) {
        // Symbol plus formatted amount in bold, colored and 1.5 times the size, e.g. "CNY" and
        // 19.9 give "¥19.9"; the flag adds a strikethrough for the original price.
        Spanny priceSpanny = new Spanny();
        //处理价格显示
        String priceStr = getCurrencySymbol(currency) + decimalFormat.format(price);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.pay_common_color2));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.5f);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        if (playStratikec) {
            priceSpanny.append(priceStr, colorSpan, styleSpan, relativeSizeSpan, strikethroughSpan);
        } else {
            priceSpanny.append(priceStr, colorSpan, styleSpan, relativeSizeSpan);
        }
        return priceSpanny;
    }


    /**
     * Lets payWithChannel request pay data before any order exists.
     */
    private String getOrderIdOrEmpty() {
        if (orderModel == null) {
            return "";
        }
        return orderModel.getOrderId();
    }


    private void loadIntroducerImage() {
        // An empty reply leaves the image as laid out; otherwise the URL loads with no
        // placeholder.
        PayApi.getIntroducerImage(getActivity(), PAY_SOURCE, new OnDataCallBack<String>() {
            @Override
            public void onCallBack(String s) {
                if (!isAdded()) {
                    return;
                }
                if (!TextUtils.isEmpty(s)) {
                    ImageLoaderManager.getInstance().loadUrlImage(getActivity(), s, introducerImage, 0);
                }
            }
        });
    }

    private void updateVipImage() {
        // Driven only by the caller's params, unlike the image URL, which comes from online data.
        boolean isShow = payParams.isShowVipIntro();
        vipImage.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    /**
     * Parses the caller's product JSON through a TypeToken into a list of products and joins their
     * ids with "-".
     */
    private void parseProductIds() {
        if (payParams != null) {
            Type type = new TypeToken<List<PayParams.Products>>() {
            }.getType();
            List<PayParams.Products> productsList = GsonUtils.fromJsonType(payParams.getProductString(), type);
            if (productsList != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < productsList.size(); i++) {
                    PayParams.Products products = productsList.get(i);
                    if (i != 0) {
                        sb.append("-");
                    }
                    sb.append(products.getId());
                }
                productIds = sb.toString();
            }

        }
    }

    /**
     * google支付发起前置
     */
    private void startGooglePay(final PayChannelModel payChannelModel) {
        // The callback routes Google results into the common handlers; a success first stores the
        // purchase so finishWithResult can attach it.
        gmPayCallback = new GmPayCallback() {
            @Override
            public void onSuccess(String productId, Purchase purchase, GmProductDetails gmProductDetails) {
                PayFragment.this.purchase = purchase;
                onPaySuccess();
            }

            @Override
            public void onFail(String msg) {
                onPayFailture();
            }

            @Override
            public void onCancel() {
                onPayCancel();
            }
        };
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();
        String iapType = "google";
        String channelId = payChannelModel.getId();
        // The order id doubles as the payment token, so this path requires an order to exist.
        String payToken = orderModel.getOrderId();
        PayApi.getPaymentInfo(getActivity(), iapType, channelId, payToken, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> stringHttpResponse) {
                try {
                    JSONObject object = new JSONObject(stringHttpResponse.body());
                    // A reply missing "iap_product" or "payment_id" throws JSONException and ends
                    // in the catch below with the generic charge-failure text.
                    String iapProduct = object.getString("iap_product");
                    if (!TextUtils.isEmpty(iapProduct)){
                        iapProductId = iapProduct;
                    }
                    String paymentId = object.getString("payment_id");
                    // An empty product id or payment id fails before billing starts; otherwise the
                    // caller's isGoogleSub flag chooses the subscription or one-time flow.
                    if (TextUtils.isEmpty(iapProductId) || TextUtils.isEmpty(paymentId)) {
                        String msg = "sku或paymentid为空";
                        dialog.dismiss();
                        handlePayFailure(msg);
                    } else {
                        dialog.dismiss();
                        if (payParams.isGoogleSub()) {
                            // The subscription flow also passes the caller's old product and
                            // token, along with the skip-verify flag.
                            GmPayManager2.getInstance().startSubscriptionPay(getActivity(), orderModel.getOrderId(),
                                    iapProductId, payParams.getOldSubSku(),payParams.getOldToken(),
                                    channelId, paymentId, payParams.isSkipVerify(), gmPayCallback);
                        } else {
                            GmPayManager2.getInstance().startOneTimePay(getActivity(), orderModel.getOrderId(),
                                    iapProductId, channelId, paymentId, payParams.isSkipVerify(), gmPayCallback);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    String errorMsg = getString(R.string.pay_gm_charge_fail);
                    handlePayFailure(errorMsg);
                }
            }

            @Override
            public void onError(HttpResponse<String> stringHttpResponse) {
                dialog.dismiss();
                // HTTP errors are turned into a message by ErrorMessageParser and go down the same
                // failure path.
                ErrorMessageParser.ParsedError errorParser = ErrorMessageParser.parse(stringHttpResponse);
                String errorMsg = errorParser.getMessage();
                handlePayFailure(errorMsg);
            }
        });
    }

    /**
     * Requires gmPayCallback to be assigned, which startGooglePay does first; the failure goes
     * through onFail to onPayFailture, and the message is logged as a statistics event.
     */
    private void handlePayFailure(String msg) {
        gmPayCallback.onFail(msg);
        StatisticsAgent.onEvent(getActivity(), "mmc_gm_pay_info", msg);
    }
}
