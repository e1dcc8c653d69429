/*
 * Runs a payment screen: it lists pay channels, loads the price, and pays either through Google
 * Play billing or through a web pay URL, then finishes the host activity with a result.
 * onViewCreated reads PayParams and requests channels. onChannelResult filters and selects a
 * channel, then requestOrderInfo loads either an existing order or the pay point to find the
 * Google sku, and queryGoogleProducts loads the product price. Confirming creates an order when
 * there is no orderId, and onOrderResult then continues into payWithGoogle or openPayUrl. Both
 * paths converge on finishWithResult(2) or the failure dialog, sharing orderId, payOrder, sku,
 * selectedMark and channelId as state.
 */
package billing2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.google.gson.reflect.TypeToken;
import com.talvavan.pay.LoadStateView;
import com.talvavan.pay.PayConfirmDialog;
import com.talvavan.pay.PayListAdapter;
import com.talvavan.pay.R;
import com.talvavan.pay.bean.GmProductDetails;
import com.talvavan.pay.gm.GmPayCallback;
import oms.mmc.app.eightcharacters.net.GsonUtils;
import com.talvavan.pay.http.PayApi;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.PayPointModel;
import com.talvavan.pay.model.ResultModel;
import com.talvavan.pay.paypal.PayPalPayHelper;
import com.talvavan.pay.paypal.PayPayManager;

import response.HttpResponse;
import app.loading.LoadingDialog;
import app.util.ErrorMessageParser;

import paysupport.PayEnvironment;
import paysupport.PayStatistics;
import helper.ProductInfoUtils;
import toast.ToastHelper;

import callback.HttpCallback;

import base.KeyEventHandler;
import stats.StatisticsAgent;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import kotlin.Unit;

import oms.mmc.tools.OnlineData;
import oms.mmc.util.MMCUtil;

import org.json.JSONObject;

/**
 * Also acts as the GmPayCallback handed to GmPayManager2, so Google billing outcomes arrive in
 * onSuccess, onFail and onCancel.
 */
public class GmPayFragment extends KeyEventHandler implements View.OnClickListener, GmPayCallback {

    // ---------- UI references ----------
    private TextView serviceButton;
    private TextView productNameView, priceFlagView, priceValueView;
    private View confirmButton;
    private LoadStateView channelLoadView;
    private LoadStateView detailLoadView;
    private ListView channelList;


    /**
     * Captured once in readArguments; every later request, toast, string lookup and dialog uses
     * it.
     */
    private Activity activity;
    /**
     * Replaced on each showLoading call; hideLoading dismisses only the instance currently
     * referenced.
     */
    private LoadingDialog loadingDialog;
    private PayPalPayHelper paypalHelper;
    /**
     * Created on the first failure and reused by every later failure.
     */
    private PayConfirmDialog failDialog;
    /**
     * readArguments finishes the activity when this is missing, so all later methods assume it is
     * non-null.
     */
    private PayParams payParams;

    // ---------- Channel list ----------
    private List<PayChannelModel> channels;
    private PayListAdapter adapter;
    /**
     * Starts at 0, so setupChannels selects the first channel that survives filtering.
     */
    private int selectedIndex = 0;

    // ---------- Selected channel info ----------
    private String selectedMark = "";
    /**
     * An empty id blocks onConfirmPay with a toast.
     */
    private String channelId;

    /**
     * Filled from payOrder for web channels and cleared once openPayUrl launches it, so each URL
     * opens at most once.
     */
    private String payUrl;
    /**
     * 订单ID
     */
    private String orderId;
    /**
     * Order returned by createOrder; on success it is serialised into the result intent.
     */
    private PayOrderModel payOrder;

    // ---------- Product info ----------
    private String productTitle, currencySymbol, formattedPrice;
    private ProductDetails productDetails;

    /**
     * Set by the billing success callback and added to the result intent.
     */
    private Purchase purchase;

    private String pointName;
    /**
     * Price for non-Google channels, taken from the pay point's IapPayBean. It stays null when
     * there is none, and updatePriceDisplay then leaves the price views untouched.
     */
    private Double amount;
    private String currency;

    /**
     * Google product id: it comes from PayParams for an existing order, or from the pay point's
     * first google entry otherwise.
     */
    private String sku;
    /**
     * Product ids from PayParams joined with '-'.
     */
    private String productIds;

    // ---------- Webview flag ----------
    private boolean webPayPending = false;

    // ==================== Lifecycle ====================

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay_fragment_gm_pay, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stops when arguments are missing, because readArguments has already finished the
        // activity.
        if (!readArguments()) return;
        initViews();
        // Starts the load chain: channels, then the order or pay point, then the product details.
        requestPayChannels();

        paypalHelper = new PayPalPayHelper(activity, 2000L, 15);
        // Registering the helper as an observer ties it to this fragment's lifecycle.
        getLifecycle().addObserver(paypalHelper);
        PayEnvironment.notifyStateChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Also receives web results from openPayUrl, with request code 0. A missing extra
            // yields -1 and is ignored; 2, the code finishWithResult uses for success, finishes
            // the screen; any other value shows the failure dialog.
            int status = data.getIntExtra("pay_status", -1);
            if (status != -1) {
                if (status == 2) {
                    onPaySuccess();
                } else {
                    onFail("h5支付失败");
                }
            }
        }
        // Cleared on every result, including non-OK ones or results without data.
        webPayPending = false;
    }

    @Override
    public void onCancel() {
        // A cancelled Google payment leaves the screen open and only notifies the environment.
        onPayCancelled();
        PayEnvironment.notifyStateChanged();
    }

    // ==================== PayCallback ====================

    @Override
    public void onSuccess(String orderId0, Purchase purchase0, GmProductDetails gmDetails) {
        // Only the purchase is kept; finishWithResult reads it when it builds the result intent.
        this.purchase = purchase0;
        onPaySuccess();
        PayEnvironment.notifyStateChanged();
    }

    @Override
    public void onFail(String message) {
        // Google billing failures and web failures share this single dialog.
        showFailDialog(message);
        PayEnvironment.notifyStateChanged();
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            onConfirmPay();
        } else if (view == serviceButton) {
            PayEnvironment.getPayEventHandle().onHandleFeedBack(activity);
        }
    }

    // ---------- Click handlers ----------

    private void onRetryClick(View view) {
        // Retry action of the channel load view; it restarts the whole load chain.
        requestPayChannels();
    }

    private void onServiceClick(View view) {
        // Retry action of the price load view; it repeats only the order or pay point step, not
        // the channel request.
        requestOrderInfo();
    }

    private void onFailFeedbackClick(View view) {
        failDialog.dismiss();
        PayEnvironment.getPayEventHandle().onHandleFeedBack(activity);
    }

    private void onFailDismissClick(View view) {
        failDialog.dismiss();
    }

    private void onConfirmPay() {
        // The checks run in order: a missing channel id reports a channel fetch failure, and a
        // missing mark asks the user to pick a method.
        if (TextUtils.isEmpty(channelId)) {
            ToastHelper.show(activity, "支付渠道获取失败");
            return;
        }
        if (TextUtils.isEmpty(selectedMark)) {
            ToastHelper.show(activity, "请选择支付方式");
            return;
        }
        PayEnvironment.notifyStateChanged();
        // The loading dialog shown here is dismissed by openPayUrl, by payWithGoogle's callbacks,
        // or by showError.
        showLoading();
        // The channel mark google_iap maps to the payByChannel key "google"; every other mark
        // passes through unchanged.
        if (selectedMark.equals("google_iap")) {
            payByChannel("google");
        } else {
            payByChannel(selectedMark);
        }
    }

    private void onPayCancelled() {

    }

    private void onPaySuccess() {
        finishWithResult(2);
    }

    // ==================== Init ====================

    private boolean readArguments() {
        if (getArguments() != null) {
            // PayParams is read as a Serializable under this fixed key; a missing bundle or key
            // leaves payParams null.
            payParams = (PayParams) getArguments().getSerializable("com_velviria_pay_intent_params");
        }
        activity = getActivity();
        if (payParams == null) {
            // Without params the host activity is finished, and false tells onViewCreated to stop.
            if (activity != null) activity.finish();
            return false;
        }
        parseProductIds();
        return true;
    }

    /**
     * Parses the product JSON into Products and joins their ids with '-', so ids 11 and 12 give
     * "11-12". A null parse result leaves productIds null.
     */
    private void parseProductIds() {
        if (payParams != null) {
            Type listType = new TypeToken<List<PayParams.Products>>() {}.getType();
            List<PayParams.Products> products = (List<PayParams.Products>) GsonUtils.fromJsonType(payParams.getProductString(), listType);
            if (products != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < products.size(); i++) {
                    PayParams.Products p = products.get(i);
                    if (i != 0) sb.append("-");
                    sb.append(p.getId());
                }
                productIds = sb.toString();
            }
        }
    }

    private void initViews() {
        productNameView = (TextView) findViewById(R.id.GmPay_tvProductName);
        priceFlagView = (TextView) findViewById(R.id.GmPay_tvPriceFlag);
        priceValueView = (TextView) findViewById(R.id.GmPay_tvPriceValue);
        confirmButton = findViewById(R.id.GmPay_btnConfirm);
        serviceButton = (TextView) findViewById(R.id.GmPay_tvGoKeFu);
        channelLoadView = (LoadStateView) findViewById(R.id.pay_list_wait);
        detailLoadView = (LoadStateView) findViewById(R.id.pay_list_wait2);
        detailLoadView.reloadLayout();
        channelList = (ListView) findViewById(R.id.Gm_pay_list_view);

        confirmButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);

        String text = serviceButton.getText().toString();
        SpannableString ss = new SpannableString(text);
        // Colours only the last three characters of the service text, so that text needs at least
        // three characters for the span start to be valid.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pay_gm_pay_confirm_color)),
                text.length() - 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceButton.setText(ss);
    }

    // ==================== Channel list ====================

    private boolean setupChannels(List<PayChannelModel> list) {
        String paypalSetting = OnlineData.getInstance().getParamOrDefault("mmc_pay_paypal_setting", "");
        String chinaTrustSetting = OnlineData.getInstance().getParamOrDefault("mmc_pay_chinatrust_setting", "");
        boolean payPalOpen = isChannelOpen(paypalSetting);
        boolean chinaTrustOpen = isChannelOpen(chinaTrustSetting);
        // Removal goes through the iterator, so the list can change while it is being walked.
        ListIterator<PayChannelModel> iterator = list.listIterator();
        while (iterator.hasNext()) {
            PayChannelModel m = iterator.next();
            if ("paypal_app".equals(m.getMark()) && !payPalOpen) iterator.remove();
            if ("chinatrust".equals(m.getMark()) && !chinaTrustOpen) iterator.remove();
        }
        channels = list;
        adapter = new PayListAdapter(getActivity(), channels);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.pay_list_item_header, channelList, false);

        channelList.addHeaderView(headerView);
        channelList.setAdapter(adapter);
        channelList.setOnItemClickListener(adapter);
        adapter.setOnPosSelectCallback(this::selectChannel);
        // Requires at least one channel after filtering, because the entry is read directly with
        // get(selectedIndex).
        selectedMark = channels.get(selectedIndex).getMark();
        channelId = channels.get(selectedIndex).getId();
        if (TextUtils.isEmpty(channelId)) return false;

        updatePriceDisplay();
        return true;
    }

    /**
     * An empty setting counts as open. Otherwise the JSON's isOpen flag decides, and a missing
     * flag or unparsable JSON counts as closed: "{\"isOpen\":false}" gives false, and "" gives
     * true.
     */
    private boolean isChannelOpen(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json).optBoolean("isOpen");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private void selectChannel(int index) {
        // Selecting the current index again is ignored, so no duplicate statistics event is sent.
        if (index == selectedIndex) return;
        selectedIndex = index;
        PayChannelModel m = channels.get(index);
        if (m == null) return;

        channelId = channels.get(selectedIndex).getId();
        selectedMark = channels.get(selectedIndex).getMark();

        updatePriceDisplay();
        reportPayMethod(m.getName());
        PayEnvironment.notifyStateChanged();
    }

    private void reportPayMethod(String name) {
        // The same event text goes to both statistics sinks.
        String event = "支付方式：" + name;
        StatisticsAgent.onEvent(getActivity(), "v1024_pay", event);
        PayStatistics.onEvent("v1024_pay", event);
    }

    /**
     * Google IAP shows the Play product title and formatted price. Other channels show the pay
     * point name, currency and amount, and change nothing while amount is null. An empty mark puts
     * the price area into state 2, the same state the error paths use.
     */
    private void updatePriceDisplay() {
        if (TextUtils.isEmpty(selectedMark)) {
            showPriceState(2);
        } else if (selectedMark.equals("google_iap")) {
            showPriceInfo(productTitle, currencySymbol, formattedPrice);
        } else {
            if (amount != null) showPriceInfo(pointName, currency, amount.toString());
        }
    }

    // ==================== Display ====================

    private void showChannelState(int state) {
        // Applies the state to detailLoadView, with a retry that reloads the channels.
        LoadStateView.applyState(channelList, detailLoadView, state, this::onRetryClick);
    }

    private void showPriceState(int state) {
        // Applies the state to channelLoadView, with a retry that re-runs requestOrderInfo.
        LoadStateView.applyState(channelList, channelLoadView, state, this::onServiceClick);
    }

    private void showPriceInfo(String name, String flag, String value) {
        // Any empty part falls back to state 2 rather than showing a partial price; state 4 is
        // applied only after all three views are filled.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(flag) || TextUtils.isEmpty(value)) {
            showPriceState(2);
            return;
        }
        productNameView.setText(name);
        priceFlagView.setText(flag);
        priceValueView.setText(value);
        showPriceState(4);
    }

    private void showProductPrice(ProductDetails details) {
        if (details == null) return;
        productTitle = details.getTitle();
        Pair<String, Long> priceInfo = GmPayManager2.getPriceInfo(details);
        currencySymbol = priceInfo.first;
        // price is given in micros
        float price = (priceInfo.second) / 1000000f;
        NumberFormat cnf = NumberFormat.getInstance();
        cnf.setMaximumFractionDigits(2);
        cnf.setMinimumFractionDigits(2);
        formattedPrice = cnf.format(price);
        updatePriceDisplay();
    }

    // ==================== Order flow ====================

    private void requestPayChannels() {
        // Both load views enter state 1 before the channel request starts.
        showPriceState(1);
        showChannelState(1);
        PayApi.getPayChannels(activity, "GmPayFragment", payParams.getAppId(), this::onChannelResult);
    }

    private void requestOrderInfo() {
        // With both an order id and a sku in PayParams, the existing order is fetched and that sku
        // is reused. Otherwise the pay point supplies the Google sku and the web price.
        if (!TextUtils.isEmpty(payParams.getOrderId()) && !TextUtils.isEmpty(payParams.getSku())) {
            PayApi.getOrder(activity, "GmPayFragment", payParams.getOrderId(), payParams.getUserId(), this::onGetOrder);
        } else {
            PayApi.getPayPoint(activity, "GmPayFragment", payParams, this::onPointResult);
        }
    }

    private void requestOrder() {
        // Creates a new order; onOrderResult then continues payment for the selected channel.
        PayApi.createOrder(activity, "GmPayFragment", payParams, this::onOrderResult);
    }

    // ---------- Payment ----------

    private void payByChannel(String mark) {
        // Without an order id, an order is created first and onOrderResult resumes payment. With
        // one, Google goes to payWithGoogle and other channels open the order's URL for the mark.
        if ("google".equals(mark)) {
            if (TextUtils.isEmpty(orderId)) requestOrder();
            else payWithGoogle();
        } else {
            if (TextUtils.isEmpty(orderId)) {
                requestOrder();
            } else {
                // The URL is looked up only when payOrder is set.
                if (payOrder != null) payUrl = payOrder.getPayUrlByPayMethod(mark);
                openPayUrl();
            }
        }
    }

    private void openPayUrl() {
        // Does nothing when payUrl is empty.
        if (!TextUtils.isEmpty(payUrl)) {
            // The web result is routed back through onActivityResult with request code 0, so web
            // and activity results share one handler.
            PayPayManager.getInstance().getUrlCallback().goWebPayForResult(getActivity(), payUrl, (code, data) -> {
                onActivityResult(0, code, data);
                return Unit.INSTANCE;
            });
            // Cleared so a later call cannot reopen the same URL.
            payUrl = "";
            hideLoading();
        }
    }

    private void payWithGoogle() {
        // Asks the server for a payment id for this channel and order, then starts Play billing,
        // either as a subscription or as a one-time purchase, with this fragment as the callback.
        PayApi.getPaymentInfo(activity, "google", channelId, orderId,
                new HttpCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            hideLoading();
                            JSONObject json = new JSONObject(response.body());
                            String paymentId = json.getString("payment_id");
                            // Both the sku from the order or pay point step and the server's
                            // payment id are required before billing starts.
                            if (TextUtils.isEmpty(sku) || TextUtils.isEmpty(paymentId)) {
                                showError("sku或paymentid为空");
                                return;
                            }
                            if (payParams.isGoogleSub()) {
                                GmPayManager2.getInstance().startSubscriptionPay(activity, orderId, sku,
                                        payParams.getOldSubSku(), payParams.getOldToken(),
                                        channelId, paymentId, payParams.isSkipVerify(), GmPayFragment.this);
                            } else {
                                GmPayManager2.getInstance().startOneTimePay(activity, orderId, sku, channelId,
                                        paymentId, payParams.isSkipVerify(), GmPayFragment.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError(activity.getString(R.string.pay_gm_charge_fail));
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        hideLoading();
                        showError(ErrorMessageParser.parse(response).getMessage());
                    }
                });
    }

    private void queryGoogleProducts() {
        // Subscription params query "subs" and everything else queries "inapp", the BillingClient
        // product types.
        String productType = payParams.isGoogleSub() ? "subs" : "inapp";
        GmPayManager2.getInstance().queryProductDetails(activity, Collections.singletonList(sku),
                productType, this::onProductResult);
    }

    private void finishWithResult(int payStatus) {
        Intent i = new Intent();
        // On status 2 the intent carries the order JSON, product info for one-time products only,
        // the purchase when one exists, and the web mark when one is pending.
        if (payStatus == 2) {
            i.putExtra("pay_order_data", GsonUtils.toJson(payOrder));
            if (productDetails != null && productDetails.getOneTimePurchaseOfferDetails() != null) {
                i.putExtra("pay_sku_data", GsonUtils.toJson(ProductInfoUtils.fromProductDetails(productDetails)));
            }
            if (purchase != null) {
                i.putExtra("pay_purchase_data", GsonUtils.toJson(purchase));
            }
            if (webPayPending) {
                i.putExtra("pay_web_data", selectedMark);
                webPayPending = false;
            }
        }
        // pay_status is always added and the result is always RESULT_OK, so the caller must read
        // pay_status to learn the outcome.
        i.putExtra("pay_status", payStatus);
        // Skipped when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, i);
            getActivity().finish();
        }
    }

    // ==================== Dialogs ====================

    private void showLoading() {
        if (activity == null || activity.isFinishing()) return;
        loadingDialog = new LoadingDialog(activity);
        // Being non-cancelable, the dialog is dismissed only through hideLoading.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    private void hideLoading() {
        if (activity == null || activity.isFinishing()) return;
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    private void showError(String message) {
        hideLoading();
        PayEnvironment.notifyStateChanged();
    }

    private void showFailDialog(String message) {
        // A dialog that is already showing is not shown again, so repeated failures produce a
        // single dialog.
        if (failDialog != null && failDialog.isShowing()) return;
        if (failDialog == null) {
            failDialog = new PayConfirmDialog(getActivity());
            failDialog.setContent(R.string.pay_fail_tip);
            failDialog.setOnConfirmClickListener(this::onFailFeedbackClick);
            failDialog.setOnCancelClickListener(this::onFailDismissClick);
        }
        if (activity != null && !activity.isFinishing()) failDialog.show();
    }

    // ==================== API callbacks ====================

    private void onOrderResult(PayOrderModel result) {
        // Returns early when MMCUtil.isFinishing reports the activity finishing.
        if (MMCUtil.isFinishing(activity)) return;
        if (result != null) {
            payOrder = result;
            orderId = payOrder.getOrderId();
            // An order without an id counts as a failure, just like a null result.
            if (!TextUtils.isEmpty(orderId)) {
                if (selectedMark.equals("google_iap")) {
                    payWithGoogle();
                } else {
                    payUrl = payOrder.getPayUrlByPayMethod(selectedMark);
                    openPayUrl();
                }
                PayEnvironment.notifyStateChanged();
            } else {
                showError(activity.getString(R.string.pay_gm_request_order_fail));
            }
        } else {
            showError(activity.getString(R.string.pay_gm_request_order_fail));
        }
    }

    private void onChannelResult(ResultModel result) {
        if (MMCUtil.isFinishing(activity)) return;
        if (result == null || result.getList() == null || result.getList().isEmpty()) {
            showChannelState(2);
            showError(activity.getString(R.string.pay_gm_pay_channel_fail));
            return;
        }
        // The order or pay point step starts only once a channel with an id has been selected.
        if (setupChannels(result.getList())) requestOrderInfo();
        else showError(activity.getString(R.string.pay_gm_pay_channel_fail));
    }

    private void onGetOrder(PayOrderModel result) {
        if (MMCUtil.isFinishing(activity)) return;
        if (result != null) {
            // The fetched order only confirms that it exists; the order id and sku are taken from
            // PayParams.
            orderId = payParams.getOrderId();
            sku = payParams.getSku();
            queryGoogleProducts();
        } else {
            showPriceState(2);
            showError(activity.getString(R.string.pay_gm_get_order_fail));
        }
    }

    private void onPointResult(PayPointModel result) {
        if (result != null && result.getIapList() != null) {
            List<PayPointModel.IapBean> iapList = result.getIapList();
            PayPointModel.IapPayBean iapPayBean = result.getIapPayBean();
            pointName = result.getName();
            // Without an IapPayBean, amount and currency keep their previous values.
            if (iapPayBean != null) {
                amount = iapPayBean.getAmount();
                currency = iapPayBean.getCurrency();
            }

            for (PayPointModel.IapBean bean : iapList) {
                // Takes the first entry of type google as the sku; later google entries are
                // ignored.
                if ("google".equals(bean.getType())) {
                    sku = bean.getIap();
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(sku)) {
            queryGoogleProducts();
        } else {
            showPriceState(2);
            showError(activity.getString(R.string.pay_gm_pay_pay_point_fail));
        }
    }

    private void onProductResult(BillingResult billingResult, List productDetailsList) {
        // Only the first product is used, which matches the single-sku query.
        if (productDetailsList != null && productDetailsList.size() > 0) {
            productDetails = (ProductDetails) productDetailsList.get(0);
            showProductPrice(productDetails);
            PayEnvironment.notifyStateChanged();
        } else {
            showPriceState(2);
            showError(activity.getString(R.string.pay_gm_get_order_fail));
        }
    }

}
