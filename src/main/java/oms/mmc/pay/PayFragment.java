/*
 * Runs a payment screen for one product. It reads PayIntentParams from its arguments, loads the
 * product's details and price from the server, and lists the enabled payment modes. The chosen
 * mode goes to MMCPayController, which reports back through the OnOrderResult methods. onCreate
 * builds the controller and SDK objects; L0 returns early if that failed, and otherwise binds
 * views, requests product info and builds the pay list. The shared field resultCode tracks the
 * outcome and is handed to the hosting activity by setActivityResult: 1004 while paying, 1001 on
 * success, 1002 on failure, 1003 on cancel or at start.
 */
package oms.mmc.pay;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.MMCHttpClient;

import dd.PayConfig;
import dd.PointCountUtil;

import app.http.EmptyHttpListener;
import ed.AliPayApi;
import f7.ErrorParser;
import id.UnionPayApi;
import app.common.AppHelper;
import kd.WxPayApi;

import java.util.List;

import nb.BaseFragment;
import oms.mmc.R;
import oms.mmc.app.core.ActivityLifeCallback;
import oms.mmc.pay.dialog.PayDialogManager;
import oms.mmc.pay.model.ProductInfo;
import oms.mmc.pay.prize.MMCPrizeActivity;
import oms.mmc.tools.OnlineData;
import oms.mmc.util.DateUtil;
import oms.mmc.util.MMCUtil;
import oms.mmc.widget.NetworkDialog;

import org.json.JSONException;
import org.json.JSONObject;

import lorvavia.IoUtils;
import lorvavia.Logger;
import lorvavia.SpUtils;
import lorvavia.WindowHelper;

/**
 * 核心类
 */
public class PayFragment extends BaseFragment implements MMCPayController.OnOrderResult, ActivityLifeCallback {

    /**
     * Passed to Logger.error when a payment SDK class cannot be loaded in initPaySdks.
     */
    public static final String TAG = "b";
    /**
     * Shared request code. pay() uses it for the phone-state permission request that
     * handlePermissionResult checks, and the prize button uses it to start MMCPrizeActivity; j0
     * tells the prize result apart by its result code 10001, not by this value.
     */
    public static int PERMISSION_REQUEST_CODE = 10000;

    /**
     * Starts at 1003 and is set to 1004 by every payBy method. onPaySuccessed, onPayFailture and
     * onPayCancel set it to 1001, 1002 and 1003. ButtonClickListener and autoCheckPay branch on
     * it, and setActivityResult passes it to the activity.
     */
    protected int resultCode = 1003;

    // 支付SDK对象
    protected AliPayApi aliPayApi;
    protected WxPayApi wxPayApi;
    protected UnionPayApi unionPayApi;

    protected PayDialogManager payDialogManager;
    protected ProgressDialog progressDialog;

    protected MMCPayController payController;//这个类是对各个支付类型的二次封装，因为各个支付SDK走的流程不太一样，所以再次封装

    /**
     * 是否是平板电脑
     */
    protected boolean isTablet = false;

    /**
     * 模块支付相关参数
     */
    protected PayIntentParams payParams;

    protected PayListAdapter listAdapter;
    /**
     * Built by loadPayModes; selectedPosition indexes into it in pay() and autoCheckPay.
     */
    protected List<MMCPayOnLineParams> payModes;

    /**
     * Label of the coupon chosen in the prize activity, stored by j0 and shown on the prize button
     * by bindProductInfo.
     */
    private String prizeName;
    /**
     * 初始化选择支付类型
     */
    protected int selectedPosition = 0;

    private CountDownTimer countDownTimer;// 倒计时

    /**
     * Set when the first countdown starts, so later product refreshes (after a retry or a coupon
     * choice) do not start a second timer.
     */
    private boolean countDownStarted = false;

    /**
     * Set by onRestart and consumed by H0, which runs autoCheckPay, and autoCheckPay clears it.
     */
    protected boolean needRefreshOrder = false;

    /*********
     * View reference
     */
    protected ListView choiceListView;
    protected View proDetailLayout;
    protected View loadLayout;
    protected View successLayout;
    protected TextView successProductName;
    protected Button payButton;
    protected TextView debugInfoText;

    /**
     * 支付页商品基本信息（复用单价购买）
     */
    protected TextView productNameText;
    protected TextView productNumberText;
    protected TextView productMoneyText;
    private View moneyLayout;

    /**
     * 支付页商品基本信息（限时购买）
     */
    protected TextView timeTipText;            //温馨提示：如未支付，优惠将于00:00后取消
    protected TextView countTimeText;        //倒计时 format : mm:ss
    protected TextView originalPriceText;    //原价
    protected TextView timeLimitPriceText;    //限时优惠价
    protected View prizeLayout;                //优惠券
    protected TextView couponPriceText;        //优惠券价格 -xx.00元

    protected TextView finalPriceText;        //实付款 xx.00元
    private View moneyLayout2;

    protected TextView prizeButton;

    /*********
     * View reference End
     */

    /**
     * 如果模块处理失败，强制关闭当前Fragment
     */
    private void finishSelf() {
        // The early exits in onCreate, the success path and the online-order path end here; with
        // no attached activity nothing happens.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Must run after payParams is set, since it reads enablePrize and the ids. It must also run
     * before refreshProductInfo, which writes into debugInfoText and productNameText.
     */
    private void bindViews(View parent) {
        choiceListView = (ListView) parent.findViewById(R.id.com_velviria_pay_choice_listview);
        proDetailLayout = (LinearLayout) parent.findViewById(R.id.com_velviria_pay_pro_detail);
        loadLayout = (LinearLayout) parent.findViewById(R.id.com_velviria_pay_load_layout);
        successLayout = (LinearLayout) parent.findViewById(R.id.com_velviria_pay_suc_layout);
        successProductName = (TextView) parent.findViewById(R.id.com_velviria_pay_suc_pro_name);
        payButton = (Button) parent.findViewById(R.id.com_velviria_pay_button);
        debugInfoText = (TextView) parent.findViewById(R.id.com_velviria_pay_duct_debug_info);
        debugInfoText.setVisibility(View.GONE);

        productNameText = (TextView) parent.findViewById(R.id.com_velviria_pay_duct_name);
        moneyLayout = (LinearLayout) parent.findViewById(R.id.com_velviria_pay_duct_money_layout);
        productNumberText = (TextView) parent.findViewById(R.id.com_velviria_pay_duct_number);
        productMoneyText = (TextView) parent.findViewById(R.id.com_velviria_pay_duct_money);
        prizeButton = (TextView) parent.findViewById(R.id.com_velviria_prize_button);
        moneyLayout2 = (RelativeLayout) parent.findViewById(R.id.com_velviria_pay_duct_money_layout2);
        timeTipText = (TextView) parent.findViewById(R.id.com_velviria_pay_tv_time_tip);
        countTimeText = (TextView) parent.findViewById(R.id.com_velviria_pay_tv_count_time);
        originalPriceText = (TextView) parent.findViewById(R.id.com_velviria_pay_tv_original_price);
        timeLimitPriceText = (TextView) parent.findViewById(R.id.com_velviria_pay_tv_time_limit_price);
        prizeLayout = parent.findViewById(R.id.com_velviria_pay_prize_layout);
        couponPriceText = (TextView) parent.findViewById(R.id.com_velviria_pay_tv_coupon_price);
        finalPriceText = (TextView) parent.findViewById(R.id.com_velviria_pay_tv_final_price);

        // The prize button is only made visible here, and only when coupons are enabled and the
        // user, channel and product ids are all non-null.
        if (payParams.enablePrize && payParams.userid != null && payParams.channel != null && payParams.productid != null) {
            prizeButton.setVisibility(View.VISIBLE);
        }

        // Starts with only the detail panel showing; bindProductInfo reveals one of the two money
        // layouts once product info arrives.
        proDetailLayout.setVisibility(View.VISIBLE);
        moneyLayout.setVisibility(View.GONE);
        moneyLayout2.setVisibility(View.GONE);//默认隐藏限时购布局
        successLayout.setVisibility(View.GONE);
        loadLayout.setVisibility(View.GONE);
    }

    /**
     * The whole intent is stored under the params key, and onCreate reads PayIntentParams from
     * that intent's extra under the same key. A null intent skips v1 entirely, and onCreate then
     * finishes the activity when it finds no bundle.
     */
    public static PayFragment newInstance(Intent intent) {
        PayFragment fragment = new PayFragment();
        Bundle args = new Bundle();
        if (intent != null) {
            args.putParcelable("com_velviria_pay_intent_params", intent);
            fragment.v1(args);
        }
        return fragment;
    }

    private void showBackDialog() {
        // Shown when the product request fails. Its click calls refreshProductInfo again, which
        // opens a new loading dialog and sends a new request.
        payDialogManager.showRetryDialog(new PayDialogManager.OnClickListener() {
            @Override
            public void onClick() {
                refreshProductInfo();
            }
        });
    }

    /**
     * Called on each successful product request, so it can run several times (after a retry or a
     * coupon choice). Views are set again each time, while the countDownStarted guard keeps a
     * single timer.
     */
    private void bindProductInfo(final ProductInfo.ProductDetail proInfo) {
        // For online orders the server's ids and texts are copied into payParams first, so later
        // pay calls and the WeChat order check use them.
        if (PayIntentParams.isOnlineOrder(payParams)) {
            fillServiceContent(proInfo);
        }

        int state;
        // 展示样式1：复用单价购买样式
        // 展示样式2：限时商品购买样式
        if (TextUtils.isEmpty(payParams.productOriginPrice)) {
            state = 1;
        } else {
            state = 2;
        }

        String tmp = N(R.string.com_velviria_pay_act_product_name);
        String numberStr = N(R.string.com_velviria_pay_act_product_num);
        String moneyStr = N(R.string.com_velviria_pay_act_product_money);

        switch (state) {
            case 2:
                moneyLayout2.setVisibility(View.VISIBLE);
                if (payParams.useCustomerProName) {
                    tmp = tmp + payParams.productContent;
                } else {
                    tmp = tmp + proInfo.content;
                }
                productNameText.setText(tmp);

                if (TextUtils.isEmpty(payParams.couponTitle)) {
                    prizeLayout.setVisibility(View.GONE);
                } else {
                    prizeLayout.setVisibility(View.VISIBLE);
                    couponPriceText.setText(payParams.couponTitle);
                }
                moneyStr = O(R.string.com_velviria_pay_act_original_price, payParams.productOriginPrice);
                originalPriceText.setText(moneyStr);
                // setFlags replaces all paint flags with strike-through plus anti-alias rather
                // than adding to the existing ones.
                originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                if ("0".equals(payParams.productOriginPrice)) {
                    originalPriceText.setVisibility(View.INVISIBLE);
                }
                moneyStr = O(R.string.com_velviria_pay_act_time_limit_price, proInfo.price);
                timeLimitPriceText.setText(Html.fromHtml(moneyStr));

                // The coupon price replaces the list price only when the server returned a prize
                // price and a coupon id is set; if either is empty, proInfo.price is kept.
                String finalPrice = proInfo.price;
                if (!TextUtils.isEmpty(proInfo.prizePrice) && !TextUtils.isEmpty(payParams.prizeid)) {
                    finalPrice = proInfo.prizePrice;
                }
                moneyStr = O(R.string.com_velviria_pay_act_final_price, finalPrice);
                finalPriceText.setText(Html.fromHtml(moneyStr));
                OnlineData onlineData = OnlineData.getInstance();
                // An online parameter that defaults to "true". Any value Boolean.parseBoolean does
                // not read as true hides the tip and the countdown text, though the timer below
                // still starts.
                String showCountTime = onlineData.getParamOrDefault("show_mmc_pay_count_time", "true");
                if (!Boolean.parseBoolean(showCountTime)) {
                    timeTipText.setVisibility(View.INVISIBLE);
                    countTimeText.setVisibility(View.INVISIBLE);
                }
                if (!countDownStarted) {//防止调用多次
                    countDownStarted = true;
                    // Minutes come from an online parameter, 15 by default: 15 * 60 * 1000 gives
                    // 900000 ms, ticking every 1000 ms. onTick divides the remaining millis by
                    // 1000, so 899500 ms shows as 899 seconds.
                    int totalCountTime = Integer.parseInt(onlineData.getParamOrDefault("mmc_pay_count_time", "15").trim());
                    countDownTimer = new CountDownTimer(totalCountTime * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            countTimeText.setText(DateUtil.formatSeconds((int) (millisUntilFinished / 1000)));
                        }

                        @Override
                        public void onFinish() {
                            // When time runs out only the display is fixed at 00:00; prices and
                            // payParams are not changed.
                            countTimeText.setText("00:00");
                        }
                    }.start();
                }
                break;

            case 1:

                moneyLayout.setVisibility(View.VISIBLE);
                if (payParams.useCustomerProName) {
                    tmp = tmp + payParams.productContent;
                } else {
                    tmp = tmp + proInfo.content;
                }
                productNameText.setText(tmp);
                productNumberText.setText(numberStr + proInfo.count);

                if (payParams.hiddenPrice) {//如果外部界面不显示价格
                    productMoneyText.setVisibility(View.GONE);
                } else {
                    SpannableStringBuilder builder = new SpannableStringBuilder(moneyStr);
                    // Coupon case: the list price is appended struck through, then four spaces,
                    // then the coupon price in orange at 25 dip. If a coupon name came back from
                    // the prize activity, the button shows it in the same orange.
                    if (!TextUtils.isEmpty(proInfo.prizePrice) && !TextUtils.isEmpty(payParams.prizeid)) {
                        MMCUtil.appendWithSpans(builder, proInfo.price, new StrikethroughSpan());
                        builder.append("    ");
                        MMCUtil.appendWithSpans(builder, proInfo.prizePrice, new ForegroundColorSpan(0xffff6900), new AbsoluteSizeSpan(25, true));

                        if (!TextUtils.isEmpty(prizeName)) {
                            prizeButton.setText("已选择：" + prizeName);
                            prizeButton.setTextColor(0xffff6900);
                        }
                    } else {
                        MMCUtil.appendWithSpans(builder, proInfo.price, new ForegroundColorSpan(0xffff6900), new AbsoluteSizeSpan(25, true));
                    }
                    productMoneyText.setText(builder);
                }
                break;
        }
    }

    /**
     * Overwrites serverid, productName and productContent from the server reply on every call.
     * serviceContent is only built while it is still null, so one passed in by the caller or built
     * on an earlier refresh is kept.
     */
    private void fillServiceContent(ProductInfo.ProductDetail proInfo) {
        payParams.serverid = proInfo.serverId;
        payParams.productName = proInfo.name;
        payParams.productContent = proInfo.content;

        if (payParams.serviceContent == null) {
            JSONObject json = new JSONObject();
            try {
                json.put("product_id", payParams.productid);
                json.put("server_id", payParams.serverid);
                json.put("online_server_id", payParams.onLineServerId);
                json.put("online_order_id", payParams.onLineOrderId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The JSON carries the product, server, online server and online order ids. A failed
            // put is only printed, and whatever was added is still used.
            payParams.serviceContent = new MMCPayController.ServiceContent(1, json.toString());
        }
    }

    /**
     * Called from onPaySuccessed when a coupon id is set, just before the activity is finished.
     * Its outcome changes neither resultCode nor the screen.
     */
    private void consumeCoupon() {
        // 消耗优惠券
        String url = PayConfig.getConsumeCouponUrl();

        HttpRequest request = new HttpRequest.Builder(url).setRetryPolicy(7000, 2, 1.0f).setMethod(1)
                .addParam("prizeid", payParams.prizeid)
                .addParam("userid", payParams.userid)
                .addParam("devicesn", IoUtils.getDeviceSn(getActivity()))
                .addParam("type", 0).build();

        MMCHttpClient.getInstance(getActivity()).request(request, new EmptyHttpListener<String>() {
            @Override
            public void onSuccess(String response) {
                new StringBuilder().append("消耗优惠券成功：").append(response);
            }

            @Override
            public void onError(ErrorParser errorResult) {
                new StringBuilder().append("消耗优惠券失败：").append(errorResult.getMessage());
            }

            @Override
            public void onFinish() {
            }
        });
    }


    @Override
    @TargetApi(23)
    public void G0(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the request code and grant results on to handlePermissionResult after the base
        // class has run.
        super.G0(requestCode, permissions, grantResults);
        handlePermissionResult(requestCode, grantResults);
    }

    @Override
    public void H0() {
        super.H0();
        // The order check runs only when onRestart has set needRefreshOrder.
        if (needRefreshOrder) {
            autoCheckPay();
        }
    }

    @Override
    public void I0(Bundle outState) {
        // Stores payParams directly, not wrapped in an Intent as newInstance does, so
        // onRestoreInstanceState reads it back with getParcelable.
        outState.putParcelable("com_velviria_pay_intent_params", payParams);
        super.I0(outState);
    }

    @Override
    public void L0(View view, Bundle savedInstanceState) {
        super.L0(view, savedInstanceState);
        // payController is null when onCreate finished the activity early; in that case no view is
        // bound.
        if (payController == null) {
            return;
        }
        // Order matters: the views must exist before loadPayModes starts the product request, and
        // setupPayList needs the payModes list that loadPayModes builds.
        bindViews(view);
        loadPayModes();
        setupPayList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each payBy method follows the same pattern. It marks resultCode 1004 so the pay button and
     * autoCheckPay know a payment is running, records the event through PointCountUtil, sets the
     * static MMCPayController.payFlow to its mode, and calls startPay with payParams.
     */
    protected void payByAliPay() {
        resultCode = 1004;
        PointCountUtil.onAliPay(getActivity());
        MMCPayController.payFlow = MMCPayController.MMCPayFlow.ALIPAY;
        payController.startPay(getActivity(), payParams);
    }

    /**
     * Asks the server whether the order in payParams.orderId was paid. Without an order id, which
     * OrderCallback stores, nothing is sent. isWxPayV3 picks the check URL.
     */
    protected void checkWxPayOrder() {
        if (TextUtils.isEmpty(payParams.orderId)) {
            return;
        }

        final ProgressDialog checkDialog = payDialogManager.showProgressDialog(R.string.com_velviria_pay_order_check);
        String url = PayConfig.getWxOrderCheckUrl(payParams.isWxPayV3);
        new StringBuilder().append("[WXPay] [Check] 微信支付校验订单URL : ").append(url);
        HttpRequest request = new HttpRequest.Builder(url).setRetryPolicy(7000, 2, 1.0f).setMethod(1)
                .addParam("appkey", PayConfig.getAppKey())
                .addParam("ordersn", payParams.orderId)
                .addParam("product_id", payParams.productid)
                .addParam("service_id", payParams.serverid).build();
        new StringBuilder().append("订单号 : ").append(payParams.orderId);
        MMCHttpClient.getInstance(getActivity()).request(request, new EmptyHttpListener<String>() {
            // Holds the parsed reply from onSuccess, or an empty response from onError. onFinish
            // closes the check dialog and reports success only when the result says so; otherwise
            // the screen is left as it is.
            private OrderAsync.BaseData result;

            @Override
            public void onSuccess(String response) {
                result = OrderAsync.parseResponse(response);
            }

            @Override
            public void onFinish() {
                payDialogManager.dismissDialog(checkDialog);
                if (result.isSuccess()) {
                    onPaySuccessed(payParams.productid, payParams.serverid, payParams.serviceContent);
                }
            }

            @Override
            public void onError(ErrorParser errorResult) {
                result = OrderAsync.emptyResponse();
            }
        }, this);
    }

    /**
     * Unlike the other payBy methods, it also opens a progress dialog and keeps it in
     * progressDialog, which the result callbacks dismiss.
     */
    protected void payByGmPay() {
        resultCode = 1004;
        PointCountUtil.onGmPay(getActivity());
        progressDialog = payDialogManager.showProgressDialog(R.string.com_velviria_pay_order_paying);
        MMCPayController.payFlow = MMCPayController.MMCPayFlow.GMPAY;
        payController.startPay(getActivity(), payParams);
    }

    /**
     * Starts the product request and, without waiting for it, builds the default mode list (with
     * or without GmPay by enabGmPay). The list is then filtered with the SDK objects made in
     * initPaySdks.
     */
    protected void loadPayModes() {
        refreshProductInfo();
        //加载默认配置列表
        payModes = MMCPayOnLineParams.getDefaultParams(getActivity(), payParams.enabGmPay);
        payModes = MMCPayOnLineParams.filterParams(payModes, aliPayApi, wxPayApi, unionPayApi);
    }

    /**
     * The adapter receives the item clicks and reports the picked position, which is stored in
     * selectedPosition for pay(). A single ButtonClickListener instance serves both buttons.
     */
    protected void setupPayList() {
        listAdapter = new PayListAdapter(getActivity(), payModes);
        listAdapter.setOnSelectedChangedListener(new PayListAdapter.OnSelectedChangedListener() {
            @Override
            public void onPosSelected(int position) {
                selectedPosition = position;
            }
        });
        choiceListView.setOnItemClickListener(listAdapter);
        choiceListView.setAdapter(listAdapter);

        ButtonClickListener listener = new ButtonClickListener();
        payButton.setOnClickListener(listener);
        prizeButton.setOnClickListener(listener);
    }

    /**
     * For online orders, a cancel or failure still closes the screen and returns the 1003 or 1002
     * result. Otherwise the detail panel comes back and the unpaid dialog is shown.
     */
    protected void handlePayFinished() {
        if (!TextUtils.isEmpty(payParams.onLineOrderId)) {
            setActivityResult();
            finishSelf();
            return;
        }
        proDetailLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        loadLayout.setVisibility(View.GONE);
        payDialogManager.showUnpaidDialog();
    }

    /**
     * Swaps the detail panel for the loading panel while a payment runs; handlePayFinished swaps
     * it back.
     */
    protected void showLoading() {
        proDetailLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        loadLayout.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("rawtypes")
    protected void initPaySdks() {
        if (payParams.enableAliPay) {
            try {
                Class PayTask = Class.forName("com.alipay.sdk.app.PayTask");
                aliPayApi = payController.createAliPayApi(getActivity());
            } catch (ClassNotFoundException e) {
                aliPayApi = null;
                Logger.error(TAG, "没有引入支付宝支付的SDK" +
                        "\ncompile 'com.alipay:msp:15.1.3:sdk'" +
                        "\ncompile 'com.taobao:utdid:1.0.0'");
            }
        }

        if (payParams.enabWxPay) {
            wxPayApi = payController.createWxPayApi(getActivity());
        }

        if (payParams.enabUnionPay) {
            try {
                Class UPPayAssistEx = Class.forName("com.unionpay.UPPayAssistEx");
                unionPayApi = payController.createUnionPayApi(getActivity());
            } catch (ClassNotFoundException e) {
                Logger.error(TAG, "没有引入银联支付的SDK" +
                        "\ncompile 'com.union:biiiling:3.3.5'");
                unionPayApi = null;
            }
        }

        // The order callback is registered only when at least one of the three SDK objects exists.
        if (aliPayApi != null || wxPayApi != null || unionPayApi != null) {
            payController.setOnOrderCallBack(new OrderCallback());
        }
    }

    protected void finishWithSuccess() {
        setActivityResult();
        finishSelf();
    }

    /**
     * Receives the id of a created order, saves it through SpUtils under last_order_id, and puts
     * it in payParams.orderId, which checkWxPayOrder needs.
     */
    public class OrderCallback implements MMCPayController.OnOrderCallBack {

        @Override
        public void callback(String orderid, int paymode) {
            SpUtils.putString(getActivity(), "last_order_id", orderid);

            payParams.orderId = orderid;
        }

    }

    /**
     * Clears the flag first, so one restart causes at most one check. Only a WeChat mode ("2")
     * with a payment in progress (resultCode 1004) is checked.
     */
    protected void autoCheckPay() {
        needRefreshOrder = false;
        if (payModes != null && payModes.size() > 0) {
            MMCPayOnLineParams params = payModes.get(selectedPosition);
            //微信：手动调用接口查询服务器订单状态，进行更新UI
            if ("2".equals(params.paymodeId) && resultCode == 1004) {
                checkWxPayOrder();
            }
        }
    }

    @Override
    public void onRestart() {
        // Only raises the flag; the check itself waits for H0.
        needRefreshOrder = true;
    }

    public class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // 1003 and 1002 let the user pay or retry. 1001 means paid, so the button closes the
            // screen with that result. 1004, a payment in progress, matches no case and does
            // nothing.
            if (view == payButton) {
                switch (resultCode) {
                    case 1003:
                    case 1002:
                        if (!AppHelper.isNetworkAvailable(getActivity())) {
                            new NetworkDialog(getActivity(), R.style.OMSMMCDialog).show();
                        } else {
                            // Without a server id no payment is started, and the click has no
                            // visible effect.
                            if (!TextUtils.isEmpty(payParams.serverid)) {
                                pay();
                            }
                        }
                        break;
                    case 1001:
                        setActivityResult();
                        finishSelf();
                        break;
                }
            } else if (view == prizeButton) {
                Intent intent = new Intent(getActivity(), MMCPrizeActivity.class);
                intent.putExtra("com_velviria_pay_intent_params", payParams);
                // The prize activity receives the full payParams; its result is handled in j0.
                G1(intent, PERMISSION_REQUEST_CODE);
            }
        }

    }

    /**
     * Packs payParams, including orderId and prizeid once they are set, together with the current
     * resultCode. Nothing is sent when no activity is attached.
     */
    protected void setActivityResult() {
        Intent data = new Intent();
        Bundle b = new Bundle();
        b.putParcelable("com_velviria_pay_intent_params", payParams);
        data.putExtras(b);

        if (getActivity() != null) {
            getActivity().setResult(resultCode, data);
        }
    }

    protected void refreshProductInfo() {
        boolean testMode = PayConfig.isTestMode();
        // Debug text appears when logging is on or the test endpoint is in use.
        boolean showDebug = Logger.debug || testMode;
        if (showDebug) {
            debugInfoText.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append("当前支付接口:").append(testMode ? "测试接口" : "正式接口");
            String debugText = sb.toString();

            sb = new StringBuilder();
            sb.append("当前应用Log状态L.debug:").append(Logger.debug ? "true" : "false");
            String debugLog = sb.toString();

            sb = new StringBuilder();
            sb.append("此调试信息在正式环境会自动隐藏\n");
            sb.append(debugText).append("\n");
            sb.append(debugLog);

            debugInfoText.setText(sb.toString());
        }

        // Shows the caller's product text right away, before bindProductInfo sets the name from
        // the server reply.
        if (!TextUtils.isEmpty(payParams.productContent)) {
            String tmp = N(R.string.com_velviria_pay_act_product_name);
            tmp += payParams.productContent;
            productNameText.setText(tmp);
        }

        final ProgressDialog loadingDialog = payDialogManager.showProgressDialog(R.string.com_velviria_pay_order_info_request);

        String productDetailURL = PayConfig.getProductInfoUrl();
        // Online orders fetch product details from their own URL.
        if (PayIntentParams.isOnlineOrder(payParams)) {
            productDetailURL = PayConfig.getOnlineProductInfoUrl();
        }
        ProductInfo.requestProductInfo(getActivity(), productDetailURL, payParams, new ProductInfo.InfoInterface() {
            @Override
            public void onSuccess(ProductInfo.ProductDetail proInfo) {
                // Replies that arrive while the activity is finishing are ignored, so no dialog or
                // view is touched after it closes.
                if (MMCUtil.isFinishing(getActivity())) {
                    return;
                }
                payDialogManager.dismissDialog(loadingDialog);
                bindProductInfo(proInfo);
            }

            @Override
            public void onError(String errorMsg) {
                if (MMCUtil.isFinishing(getActivity())) {
                    return;
                }
                payDialogManager.dismissDialog(loadingDialog);
                // On failure the retry dialog and a toast appear; the detail panel keeps whatever
                // it showed before.
                showBackDialog();
                Toast.makeText(getActivity(), R.string.com_velviria_pay_retry_message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 发起支付。在选择支付方式后，点击支付按钮调用
     */
    protected void pay() {
        // Maps the selected mode id: "2" is WeChat, "3" UnionPay, "4" GmPay, and any other id
        // Alipay. For WeChat, UnionPay and Alipay, a null SDK object means no payment is started.
        MMCPayOnLineParams params = payModes.get(selectedPosition);
        if (Logger.debug) {
            Toast.makeText(getActivity(), params.paymodeName, Toast.LENGTH_SHORT).show();
        }

        if (params.paymodeId.equals("2")) {
            if (wxPayApi != null) {
                payByWeChat();
            }
        } else if (params.paymodeId.equals("3")) {
            if (unionPayApi != null) {
                // On Android 6.0 and later, when useAndroidM is set, the phone-state permission is
                // requested first. The early return skips showLoading, and the payment continues
                // from handlePermissionResult once the permission is granted. Exceptions from the
                // check are swallowed, and the payment goes ahead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && payParams.useAndroidM) {//Android 6.0 需要该权限
                    try {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
                            return;
                        }
                    } catch (Exception e) {
                        //Do nothing
                    }
                }
                payByUnionPay();
            }
        } else if (params.paymodeId.equals("4")) {
            payByGmPay();
        } else {
            if (aliPayApi != null) {
                payByAliPay();
            }
        }

        // Reached by every branch except the permission-request return.
        showLoading();
    }

    private void handlePermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first grant result is read. A denial shows a dialog and leaves resultCode
            // unchanged.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                payByUnionPay();
            } else {
                payDialogManager.showPermissionDeniedDialog();
            }
        }
    }

    @Override
    public void j0(int requestCode, int resultCode, Intent data) {
        // 10001 marks a coupon chosen in the prize activity: its id and name are stored, and the
        // product is fetched again so the price and button update. The parameter resultCode
        // shadows the field, which stays unchanged here. Every other result goes to the
        // controller.
        if (resultCode == 10001) {
            payParams.prizeid = data.getStringExtra("prize");
            prizeName = data.getStringExtra("prize_name");
            refreshProductInfo();
        } else {
            payController.onActivityResult(requestCode, resultCode, data);
        }
    }


    protected void payByUnionPay() {
        resultCode = 1004;
        PointCountUtil.onUnionPay(getActivity());
        MMCPayController.payFlow = MMCPayController.MMCPayFlow.UNIONPAY;
        payController.startPay(getActivity(), payParams);
    }

    protected void payByWeChat() {
        resultCode = 1004;
        PointCountUtil.onWeChatPay(getActivity());
        MMCPayController.payFlow = MMCPayController.MMCPayFlow.WECHAT;
        payController.startPay(getActivity(), payParams);
    }

    @Override
    public boolean onBackPressed() {

        // Leaving by back still reports the current resultCode and params to the activity.
        setActivityResult();

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each missing piece (bundle, intent, params or product id) finishes the activity and
        // leaves payController null, which makes L0 skip all view setup.
        Bundle args = k();
        if (args == null) {
            finishSelf();
            return;
        }

        Intent intent = args.getParcelable("com_velviria_pay_intent_params");
        if (intent == null) {
            finishSelf();
            return;
        }
        payParams = intent.getParcelableExtra("com_velviria_pay_intent_params");
        if (payParams == null) {
            finishSelf();
            return;
        }

        if (TextUtils.isEmpty(payParams.productid)) {
            finishSelf();
            return;
        }

        WindowHelper.setup(getActivity());
        isTablet = MMCUtil.getDeviceType(getActivity()) != 0;

        //支付控制器，管理多种支付流程
        payController = new MMCPayController(getActivity(), this);
        // Both objects are needed before initPaySdks, which calls the controller's create methods.
        payDialogManager = new PayDialogManager(getActivity());

        //各种支付SDK的初始化操作
        initPaySdks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup is guarded because an early exit in onCreate leaves the controller null, and the
        // timer is null until a style-2 product is shown.
        if (payController != null)
            payController.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
        //取消所有网络请求
        if (getActivity() != null) {
            // cancelRequest(this) pairs with checkWxPayOrder, whose request passes this fragment
            // as its last argument; the coupon request is sent without it.
            MMCHttpClient.getInstance(getActivity()).cancelRequest(this);
        }
    }

    @Override
    public View r0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.com_velviria_pay_activity_main, null);
    }

    @Override
    public void onPayCancel(String productid, String serverid, MMCPayController.ServiceContent serviceContent) {
        // Cancel sets 1003, so the pay button allows another attempt.
        resultCode = 1003;
        payDialogManager.dismissDialog(progressDialog);
        handlePayFinished();
    }

    @Override
    public void onPayFailture(String productid, String serverid, MMCPayController.ServiceContent serviceContent) {
        // Failure sets 1002, which the pay button also treats as retryable.
        resultCode = 1002;
        payDialogManager.dismissDialog(progressDialog);
        handlePayFinished();
    }

    @Override
    public void onPaySuccessed(String productid, String serverid, MMCPayController.ServiceContent serviceContent) {
        // Success runs in this order: show the tip, close the GmPay progress dialog, consume the
        // coupon if one was used, then return 1001 to the activity and finish.
        resultCode = 1001;
        payDialogManager.showSuccessTip();
        payDialogManager.dismissDialog(progressDialog);

        if (!TextUtils.isEmpty(payParams.prizeid)) {
            consumeCoupon();
        }
        finishWithSuccess();
    }

    @Override
    public void reloadUrl() {
        // Do nothing
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the PayIntentParams saved by I0 directly, replacing the object read in onCreate.
        payParams = savedInstanceState.getParcelable("com_velviria_pay_intent_params");
    }

}
