/*
 * Runs Google Play Billing purchases for the app's server orders and has the server verify them.
 * pay finds the google_iap channel, creates or loads the order and fetches its Play product and
 * payment id. startPay then stores everything in the singleton's fields and connects the
 * BillingClient. Once setup succeeds, product details come from ProductCache or a query, and
 * launchPurchaseFlow opens the purchase screen. The purchases listener uploads each purchase,
 * acknowledges subscriptions or consumes in-app items, and sends the token for verification. A
 * failed check opens a retry dialog, and the GmPayCallback gets success, cancel or failure.
 */
package billing2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.loading.LoadingDialog;

import callback.HttpCallback;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.JsonObject;
import com.talvavan.pay.IPayEventHandle;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.R;
import com.talvavan.pay.gm.GmInitCallback;
import com.talvavan.pay.gm.GmPayCallback;
import com.talvavan.pay.http.PayApi;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.ResultModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import response.HttpResponse;

import org.json.JSONObject;

import paysupport.PayEnvironment;
import helper.ProductInfoUtils;

import stats.StatisticsAgent;

import lorvavia.SpUtils;

import app.util.ErrorMessageParser;

/**
 * Singleton that drives one Google Play payment at a time. Every startPay call overwrites the
 * order fields, and all billing and HTTP callbacks read those fields when they fire, not when the
 * payment started.
 */
public class GmPayManager2 {

    /**
     * Tag passed to the PayApi calls that pay makes.
     */
    private final String sdkTag = "gmPay";
    /**
     * SpUtils key for the token of an in-app purchase whose consume has not yet returned OK. An
     * empty value means nothing is waiting.
     */
    private final String purchaseTokenKey = "PURCHASETOKEN_KEY";
    /**
     * Set by each launchPurchaseFlow and read only when verification succeeds, so the success
     * callback describes the product launched last.
     */
    ProductDetails productDetails;


    /**
     * Built once by initBillingClient and reused for every later query and payment.
     */
    private BillingClient billingClient;
    /**
     * Replaced by each startPay. Billing and verification results all go to whichever callback was
     * stored last.
     */
    GmPayCallback callback;
    /**
     * Set only by queryProductDetails when it has to build the client, and run from the connection
     * callbacks.
     */
    private GmInitCallback initCallback;

    private String productId;
    /**
     * oldProductId and oldPurchaseToken are null for one-time payments. Only when both are
     * non-null does launchPurchaseFlow take the subscription replacement path.
     */
    private String oldProductId;
    private String oldPurchaseToken;
    String orderId;
    Activity activity;
    private String channelId;
    private String paymentId;
    /**
     * skipVerify changes only the buttons of the retry dialog, not whether verification runs.
     */
    private boolean skipVerify;

    /**
     * Chooses the upload arguments, acknowledge or consume, the verification endpoint, the retry
     * path and the product type queried.
     */
    private boolean subscription;

    /**
     * Kept across calls. applyUpgradeParams reuses the last non-null value when a query returns no
     * purchases.
     */
    private Purchase pendingPurchase;

    public static GmPayManager2 getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is initialised on first use of getInstance, and JVM class initialisation
     * makes that creation happen exactly once.
     */
    private static class SingletonHolder {
        private static final GmPayManager2 instance = new GmPayManager2();
    }

    private GmPayManager2() {

    }

    /**
     * Returns the currency code and the price in micros of the first pricing phase
     * (subscriptions) or of the one-time offer.
     */
    public static Pair<String, Long> getPriceInfo(ProductDetails productDetails) {
        // With no offer or no pricing phase, the result is ("", 0). Amounts are micros, so 1990000
        // means 1.99 in the returned currency.
        long priceAmountMicros = 0L;
        String currencyCode = "";
        // Any type other than SUBS, INAPP included, reads the one-time offer.
        if (productDetails.getProductType().equals(BillingClient.ProductType.SUBS)) {
            List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = productDetails.getSubscriptionOfferDetails();
            if (offerDetailsList != null && offerDetailsList.size() > 0) {
                // Only the first offer and its first phase are read. If that phase is a free
                // trial, the amount is 0.
                ProductDetails.PricingPhases pricingPhases = offerDetailsList.get(0).getPricingPhases();
                if (pricingPhases.getPricingPhaseList().size() > 0) {
                    priceAmountMicros = pricingPhases.getPricingPhaseList().get(0).getPriceAmountMicros();
                    currencyCode = pricingPhases.getPricingPhaseList().get(0).getPriceCurrencyCode();
                }
            }
        } else {
            ProductDetails.OneTimePurchaseOfferDetails oneTimeDetails = productDetails.getOneTimePurchaseOfferDetails();
            if (oneTimeDetails != null) {
                priceAmountMicros = oneTimeDetails.getPriceAmountMicros();
                currencyCode = oneTimeDetails.getPriceCurrencyCode();
            }
        }
        return new Pair<>(currencyCode, priceAmountMicros);
    }

    /**
     * The listener set here receives every purchase update for this client, so it works from
     * whatever order, product and subscription state the last startPay left.
     */
    private void initBillingClient() {
        // The client keeps the activity stored when it was built, even if later payments pass
        // another activity.
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {

                        // Every returned purchase is uploaded before the response code is checked,
                        // so this also runs on results that are not OK.
                        if (list != null) {
                            for (Purchase purchase : list) {
                                // The purchase token goes into a different argument slot per type.
                                // Subscriptions send it in the tenth slot with productId twice,
                                // and one-time purchases send it third after "normal".
                                if (subscription) {
                                    PayApi.uploadPurchaseInfo(activity,
                                            "subscribe",
                                            "",
                                            "",
                                            channelId,
                                            orderId,
                                            paymentId,
                                            purchase.getOrderId(),
                                            productId,
                                            purchase.getPurchaseToken(),
                                            productId);
                                } else {
                                    PayApi.uploadPurchaseInfo(activity,
                                            "one_time",
                                            "normal",
                                            purchase.getPurchaseToken(),
                                            channelId,
                                            orderId,
                                            paymentId,
                                            purchase.getOrderId(),
                                            productId,
                                            "",
                                            "");
                                }
                            }
                        }
                        new StringBuilder().append("---支付信息：").append(billingResult.getResponseCode());

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                            //  支付成功
                            for (Purchase purchase : list) {
                                // Subscriptions are only acknowledged, and in-app items are
                                // consumed so they can be bought again. Verification starts in
                                // both cases without waiting for the acknowledge or consume
                                // result.
                                if (subscription) {
                                   //  订阅支付成功
                                    acknowledgePurchase(purchase);
                                    verifyOrderSubscriptionLater(purchase.getPurchaseToken(), purchase.getOrderId(), purchase);
                                } else {
                                    consumeToken(purchase.getPurchaseToken());
                                    // true makes the first in-app verification wait 1000 ms before
                                    // the request.
                                    startVerifyOrder(purchase.getPurchaseToken(), purchase.getOrderId(), purchase, true);
                                }
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            if (callback != null) {
                                callback.onCancel();
                            }
                        } else {
                            if (callback != null) {
                                // The failure text is the resource string followed by the billing
                                // debug message. This branch covers every code other than OK and
                                // USER_CANCELED, and also OK with a null list.
                                callback.onFail(activity.getString(R.string.pay_gm_pay_fail) + billingResult.getDebugMessage());
                            }
                        }

                    }
                })
                .build();
    }


    /**
     * This also sets the shared activity. Without a client, one is built and connected with
     * call=true, and the query only runs from initCallback after the connection succeeds.
     */
    public void queryProductDetails(final Activity targetActivity, final List<String> productIdList, final String type, final ProductDetailsResponseListener listener) {
        activity = targetActivity;
        QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder();
        // All ids get the same product type, so subscriptions and in-app items need separate
        // calls.
        final List<QueryProductDetailsParams.Product> queryLists = new ArrayList<>(productIdList.size());
        for (String id : productIdList) {
            queryLists.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(type)  // 设置商品ID和商品类型
                    .build());
        }
        params.setProductList(queryLists);

        if (billingClient == null) {
            // initCallback is only assigned here and is cleared after its first successful use in
            // onBillingSetupFinished.
            initCallback = new GmInitCallback() {

                @Override
                public void onConnectSuccess() {
                    // Runs from the connection callback, and the result then goes through
                    // dispatchProductDetails to the main thread.
                    billingClient.queryProductDetailsAsync(
                            params.build(),
                            (billingResult, productDetailsList) -> {
                                notifyDetails(listener, billingResult, productDetailsList);
                            }
                    );
                }

                @Override
                public void onConnectFail() {

                }

                private void notifyDetails(ProductDetailsResponseListener listener, BillingResult billingResult, List productDetailsList) {
                    dispatchProductDetails(listener, billingResult, productDetailsList);
                }
            };
            initBillingClient();
            connectBillingClient(true);
        } else {
            // With the client already built, the query is sent at once without connecting again.
            // The payment path calls here only after setup has succeeded.
            billingClient.queryProductDetailsAsync(
                    params.build(),
                    (billingResult, productDetailsList) -> {
                        onQueriedDetails(listener, billingResult, productDetailsList);
                    }
            );
        }

    }

    /**
     * The listener always runs on the main thread. It is called directly when already there, and
     * otherwise posted to the main looper.
     */
    private void dispatchProductDetails(ProductDetailsResponseListener listener, BillingResult billingResult, List productDetailsList) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            listener.onProductDetailsResponse(billingResult, productDetailsList);
        } else {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> notifyProductDetails(listener, billingResult, productDetailsList));
        }
    }

    private static void notifyProductDetails(ProductDetailsResponseListener listener, BillingResult billingResult, List productDetailsList) {
        listener.onProductDetailsResponse(billingResult, productDetailsList);
    }

    private void onQueriedDetails(ProductDetailsResponseListener listener, BillingResult billingResult, List productDetailsList) {
        dispatchProductDetails(listener, billingResult, productDetailsList);
    }


    /**
     * Passes null for both old-subscription values and subscription=false, so the item is consumed
     * and verified as an in-app order.
     */
    public void startOneTimePay(Activity targetActivity,
                                String orderId,
                                String productId,
                                String channelId,
                                String paymentId,
                                boolean skipVerify,
                                GmPayCallback callback) {
        startPay(targetActivity, orderId, productId, null, null, channelId, paymentId, skipVerify, false, callback);
    }

    /**
     * The purchase replaces an existing subscription only when both oldProductId and
     * oldPurchaseToken are non-null.
     */
    public void startSubscriptionPay(Activity targetActivity,
                                     String orderId,
                                     String productId,
                                     String oldProductId,
                                     String oldPurchaseToken,
                                     String channelId,
                                     String paymentId,
                                     boolean skipVerify,
                                     GmPayCallback callback) {

        startPay(targetActivity, orderId, productId, oldProductId, oldPurchaseToken, channelId, paymentId, skipVerify, true, callback);
    }

    /**
     * 不经过支付页直接用 Google 支付：取 Google 渠道，按 payParams 下单（已带订单号时用该订单），
     * 取订单的商品和 payment_id 后发起购买。每一步失败都回调 onFail
     */
    public void pay(final Activity targetActivity, final PayParams payParams, final GmPayCallback callback) {
        PayApi.getPayChannels(targetActivity, sdkTag, payParams.getAppId(), new OnDataCallBack<ResultModel<PayChannelModel>>() {
            @Override
            public void onCallBack(ResultModel<PayChannelModel> channels) {
                String googleChannelId = null;
                if (channels != null && channels.getList() != null) {
                    // The loop does not stop at the first match, so when several channels are
                    // marked google_iap, the last one is used.
                    for (PayChannelModel channel : channels.getList()) {
                        if ("google_iap".equals(channel.getMark())) {
                            googleChannelId = channel.getId();
                        }
                    }
                }
                if (TextUtils.isEmpty(googleChannelId)) {
                    callback.onFail(targetActivity.getString(R.string.pay_gm_pay_channel_fail));
                    return;
                }
                final String channel = googleChannelId;
                OnDataCallBack<PayOrderModel> onOrder = new OnDataCallBack<PayOrderModel>() {
                    @Override
                    public void onCallBack(PayOrderModel order) {
                        if (order == null || TextUtils.isEmpty(order.getOrderId())) {
                            callback.onFail(targetActivity.getString(R.string.pay_gm_request_order_fail));
                        } else {
                            payOrder(targetActivity, payParams, order.getOrderId(), channel, callback);
                        }
                    }
                };
                // An order id in payParams means the order already exists and is loaded. Otherwise
                // a new order is created. Both paths end in onOrder.
                if (TextUtils.isEmpty(payParams.getOrderId())) {
                    PayApi.createOrder(targetActivity, sdkTag, payParams, onOrder);
                } else {
                    PayApi.getOrder(targetActivity, sdkTag, payParams.getOrderId(), payParams.getUserId(), onOrder);
                }
            }
        });
    }

    private void payOrder(final Activity targetActivity, final PayParams payParams, final String orderId, final String channel, final GmPayCallback callback) {
        PayApi.getPaymentInfo(targetActivity, "google", channel, orderId, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String iapProduct = null;
                String paymentId = null;
                try {
                    // A missing key makes getString throw, so that value and any read after it
                    // stay null, and the payment fails with the charge message.
                    JSONObject object = new JSONObject(response.body());
                    iapProduct = object.getString("iap_product");
                    paymentId = object.getString("payment_id");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(iapProduct) || TextUtils.isEmpty(paymentId)) {
                    callback.onFail(targetActivity.getString(R.string.pay_gm_charge_fail));
                } else if (payParams.isGoogleSub()) {
                    startSubscriptionPay(targetActivity, orderId, iapProduct, payParams.getOldSubSku(), payParams.getOldToken(),
                            channel, paymentId, payParams.isSkipVerify(), callback);
                } else {
                    startOneTimePay(targetActivity, orderId, iapProduct, channel, paymentId, payParams.isSkipVerify(), callback);
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                // HTTP errors report the message that ErrorMessageParser extracts from the
                // response.
                callback.onFail(ErrorMessageParser.parse(response).getMessage());
            }
        });
    }

    /**
     * This stores every order field, replacing those of any earlier payment, and always starts a
     * connection with call=false. The setup handler for that connection then launches the
     * purchase.
     */
    public void startPay(Activity targetActivity,
                         String orderId,
                         String productId,
                         String oldProductId,
                         String oldPurchaseToken,
                         String channelId,
                         String paymentId,
                         boolean skipVerify,
                         boolean subscription,
                         GmPayCallback callback) {
        activity = targetActivity;
        this.productId = productId;
        this.oldProductId = oldProductId;
        this.oldPurchaseToken = oldPurchaseToken;
        this.orderId = orderId;
        this.channelId = channelId;
        this.paymentId = paymentId;
        this.skipVerify = skipVerify;
        this.subscription = subscription;
        this.callback = callback;

        // The client is built once, but every payment starts a new connection, and that
        // connection's setup handler launches this payment.
        if (billingClient == null) {
            initBillingClient();
        }
        connectBillingClient(false);
    }




    /**
     * For a plain purchase, orderId and channelId go into the account id as JSON, for example
     * {"orderId":"A1","channelId":"c1"}. paymentId and the environment go into the profile id.
     */
    public void launchPurchaseFlow(final Activity targetActivity, ProductDetails productDetails) {
        this.productDetails = productDetails;
        BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
        // isSandbox picks the environment label sent in the profile id.
        String env = PayApi.isSandbox() ? "sandbox" : "production";
        JsonObject customObject = new JsonObject();
        customObject.addProperty("orderId", orderId);
        customObject.addProperty("channelId", channelId);
        String obfuscationParams = customObject.toString();

        JsonObject customObject2 = new JsonObject();
        customObject2.addProperty("paymentId", paymentId);
        customObject2.addProperty("environment", env);
        String pendingParams = customObject2.toString();

        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
        // Only SUBS needs an offer token. In-app items are launched with the product details
        // alone.
        if (productDetails.getProductType().equals(BillingClient.ProductType.SUBS)) {
            // For subscriptions this takes the first offer's token, so it expects a non-empty
            // offer list.
            builder.setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
        }

        params.setProductDetailsParamsList(
                Collections.singletonList(
                        builder.build()
                )
        );

        // 判断是否需要升级或降级支付
        if (oldProductId != null && oldPurchaseToken != null) {
            // The existing subscriptions are queried so that the account identifiers of the
            // current purchase can be reused for the replacement.
            QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).
                    build();
            billingClient.queryPurchasesAsync(queryParams, (billingResult, purchases) -> {
                applyUpgradeParams(params, targetActivity, billingResult, purchases);
            });
        } else {
            params.setObfuscatedAccountId(obfuscationParams);
            params.setObfuscatedProfileId(pendingParams);
        }

        launchBillingFlow(targetActivity, params);
    }


    /**
     * This uses the first subscription purchase returned. On an empty list, pendingPurchase keeps
     * any value from an earlier call. Nothing is launched from here when there is no purchase with
     * account identifiers.
     */
    private void applyUpgradeParams(BillingFlowParams.Builder params, Activity targetActivity, BillingResult billingResult, List<Purchase> purchases) {
        if (!purchases.isEmpty()) {
            pendingPurchase = purchases.get(0);
        }
        if (pendingPurchase != null && pendingPurchase.getAccountIdentifiers() != null) {
            BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams =
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(oldPurchaseToken)
                            .setReplaceProrationMode(1)
                            .build();
            params.setSubscriptionUpdateParams(subscriptionUpdateParams);
            // The replacement carries the identifiers read from the existing purchase, not this
            // order's JSON, so the orderId and paymentId built in launchPurchaseFlow are not sent
            // on this path.
            String obfuscatedAccountIdAKA = pendingPurchase.getAccountIdentifiers().getObfuscatedAccountId();
            String obfuscatedProfileIdAKA = pendingPurchase.getAccountIdentifiers().getObfuscatedProfileId();
            params.setObfuscatedAccountId(obfuscatedAccountIdAKA);
            params.setObfuscatedProfileId(obfuscatedProfileIdAKA);
            launchBillingFlow(targetActivity, params);
        }
    }


    private void launchBillingFlow(Activity targetActivity, BillingFlowParams.Builder params) {
        billingClient.launchBillingFlow(targetActivity, params.build());
    }

    /**
     * call=true is the query-only path used by queryProductDetails. call=false is the payment
     * path, which goes on to launch the purchase.
     */
    private void connectBillingClient(boolean call) {
        // Each call registers a new state listener that captures call. The payment fields it reads
        // are taken when its callbacks fire, not when the connection started.
        billingClient.startConnection(new BillingClientStateListener() {
            // The first returned product is cached so later payments for the same id skip the
            // query. An empty list fails the payment.
            private void onDetailsQueried(@NonNull BillingResult billingResult, List<ProductDetails> productDetailsList) {
                new StringBuilder().append("---查询商品信息").append(productId).append("---").
                        append(billingResult.getResponseCode());
                if (productDetailsList.size() > 0) {
                    ProductDetails productDetails = productDetailsList.get(0);
                    ProductCache.getInstance().add(productDetails);
                    // activity is the shared field, which startPay set for this payment.
                    launchPurchaseFlow(activity, productDetails);
                } else {
                    if (callback != null) {
                        callback.onFail(activity.getString(R.string.pay_gm_check_detail_fail) + billingResult.getDebugMessage());
                    }
                }
            }

            //客户端服务与BillingClient意外断开时调用。在下次尝试调用前，确保BillingClient与Google Play的连接已经建立
            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect fails both the current payment callback and any waiting init query,
                // and nothing here reconnects.
                if (callback != null) {
                    callback.onFail(activity.getString(R.string.pay_gm_pay_connet_fail));
                }
                if (initCallback != null) {
                    initCallback.onConnectFail();
                }
            }

            //google验证完毕时调用。返回参数中包含验证结果
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                new StringBuilder().append("----连接状态：").append(billingResult.getResponseCode()).append("----").append(billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (call) {
                        if (initCallback != null) {
                            initCallback.onConnectSuccess();
                        }
                        // This is cleared so a later connection does not run the same query again.
                        initCallback = null;
                    } else {
                        // A token left from a consume that did not finish is consumed first,
                        // because an in-app item cannot be bought again while unconsumed.
                        String purchaseToken = (String) SpUtils.get(activity, purchaseTokenKey, "");
                        if (!TextUtils.isEmpty(purchaseToken)) {
                            consumeToken(purchaseToken);
                        }
                        // The lookup uses this payment's productId, so a product that was queried
                        // before opens the purchase screen without a new query.
                        ProductDetails productDetails = ProductCache.getInstance().findById(productId);
                        if (productDetails != null) {
                            //  查询到产品后，直接发起支付
                            launchPurchaseFlow(activity, productDetails);
                        } else {
                            List<String> products = new ArrayList<>();
                            products.add(productId);
                            // The query type follows subscription, and an empty result fails the
                            // payment in onDetailsQueried.
                            String productType = subscription ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP;
                            // The client exists by now, so this queries directly and delivers the
                            // result on the main thread.
                            queryProductDetails(activity, products, productType, (billingResult1, productDetailsList) -> {
                                onDetailsQueried(billingResult1, productDetailsList);
                            });
                        }
                    }
                } else {
                    // Any setup code other than OK fails both the init query and the payment
                    // callback. initCallback is left set on this path.
                    if (initCallback != null) {
                        initCallback.onConnectFail();
                    }
                    if (callback != null) {
                        callback.onFail(activity.getString(R.string.pay_gm_pay_connet_fail));
                    }
                }
            }
        });
    }

    private void acknowledgePurchase(Purchase purchase) {
        // Only completed purchases that are not yet acknowledged are acknowledged. Pending
        // purchases are skipped.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                onAcknowledged(billingResult);
            });

        }
    }


    private void consumeToken(String token) {
        // The token is saved before consuming and cleared only when the consume returns OK. A
        // failed consume leaves it stored, so it is retried on the next payment connection.
        SpUtils.put(activity, purchaseTokenKey, token);
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(token)
                        .build();

        // The result goes to onConsumed, which decides whether the stored token is cleared.
        billingClient.consumeAsync(consumeParams, (billingResult, purchaseToken) -> {
            onConsumed(billingResult, purchaseToken);

        });
    }

    /**
     * Only OK clears the stored token. Any other code leaves it for the next payment setup and
     * records a statistics event with the code and debug message.
     */
    private void onConsumed(BillingResult billingResult, String token) {
        new StringBuilder().append("---消耗：").append(billingResult.getResponseCode()).append("----").append(token);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            SpUtils.put(activity, purchaseTokenKey, "");
        } else {
            StatisticsAgent.onEvent(activity, "mmc_gm_pay_info", "消耗商品失败 Code:" + billingResult.getResponseCode() + " Message:" + billingResult.getDebugMessage());
        }
    }

    /**
     * This does nothing once the activity is finishing. The first attempt waits 1000 ms before
     * verifying, and the retry button passes isDelay=false to verify at once.
     */
    private void startVerifyOrder(String token, String orderId, Purchase purchase, boolean isDelay) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is not cancelable, so it stays up until a verification response dismisses it.
        LoadingDialog d = new LoadingDialog(activity);
        d.setCancelable(false);
        d.show();
        if (isDelay) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                verifyOrderLater(d, token, orderId, purchase);
            }, 1000);
        } else {
            verifyOrder(d, token, orderId, purchase);
        }
    }

    /**
     * Subscriptions always wait 1000 ms, retries included. Only a null activity stops this, not a
     * finishing one.
     */
    private void verifyOrderSubscriptionLater(String token, String orderId, Purchase purchase) {
        if (activity == null) {
            return;
        }
        LoadingDialog d = new LoadingDialog(activity);
        d.setCancelable(false);
        d.show();
        Handler handler = new Handler(Looper.getMainLooper());
        // The delayed check uses the dialog created here, and the HTTP response dismisses it.
        handler.postDelayed(() -> {
            checkOrder(token, orderId, d, purchase);
        }, 1000);
    }



    /**
     * Delayed entry point posted by startVerifyOrder. It passes the same dialog on to verifyOrder.
     */
    private void verifyOrderLater(LoadingDialog d, String token, String orderId, Purchase purchase) {
        verifyOrder(d, token, orderId, purchase);
    }

    /**
     * Two order ids are sent. this.orderId is the app's order, and the orderId parameter is the
     * Play order id from the purchase, which shadows the field. That is why the callbacks name the
     * field through GmPayManager2.this.
     */
    private void checkOrder(String token, String orderId, LoadingDialog d, Purchase purchase) {
        // Each attempt, retries included, logs a request event before the call.
        StatisticsAgent.onEvent(activity, "mmc_gm_pay_info", "请求校验订单");
        // channelId, productId and paymentId are read from the fields at request time. A startPay
        // between the purchase and a retry therefore sends the newer payment's values.
        PayApi.verifySubscriptionOrder(activity,
                token,
                channelId,
                this.productId,
                this.orderId,
                this.paymentId,
                orderId,
                new HttpCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        // When the activity has finished, neither the dialog nor the callback is
                        // touched, and the flow ends silently.
                        if (PayEnvironment.isActivityFinished(activity)) {
                            return;
                        }
                        // The loading dialog is dismissed before parsing, so the retry dialog
                        // never appears over it.
                        if (activity != null) {
                            d.dismiss();
                        }
                        try {
                            // Only a body whose "result" equals "success" counts as verified. An
                            // unparsable body or a missing key throws and ends in the retry dialog
                            // like any other result.
                            JSONObject json = new JSONObject(response.body());
                            String result = json.getString("result");
                            if ("success".equals(result)) {
                                if (callback != null) {
                                    // productDetails is the field set by the last
                                    // launchPurchaseFlow, and it is converted for the callback.
                                    callback.onSuccess(GmPayManager2.this.orderId, purchase, ProductInfoUtils.fromProductDetails(productDetails));
                                }
                                StatisticsAgent.onEvent(activity, "mmc_gm_pay_info", "校验订单成功");
                            } else {
                                // Any other value, for example "fail", also leads to the retry
                                // dialog.
                                showRetryDialog(token, orderId, purchase);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showRetryDialog(token, orderId, purchase);
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        // The error path dismisses the dialog and offers a retry just like an
                        // unsuccessful result. It also logs the parsed error message with the
                        // app's order id.
                        if (PayEnvironment.isActivityFinished(activity)) {
                            return;
                        }
                        if (activity != null) {
                            d.dismiss();
                        }
                        showRetryDialog(token, orderId, purchase);
                        StatisticsAgent.onEvent(activity, "mmc_gm_pay_info", "校验订单失败：" + ErrorMessageParser.parse(response).getMessage() + " " + GmPayManager2.this.orderId);
                    }
                });
    }

    /**
     * This is the in-app counterpart of checkOrder, with the same two order ids and the same
     * result handling.
     */
    private void verifyOrder(Dialog d, String token, String orderId, Purchase purchase) {
        StatisticsAgent.onEvent(activity, "mmc_gm_pay_info", "请求校验订单");
        // The in-app endpoint gets its arguments in the same order as verifySubscriptionOrder,
        // with the Play order id last.
        PayApi.verifyInAppOrder(activity,
                token,
                channelId,
                this.productId,
                this.orderId,
                this.paymentId,
                orderId,
                new HttpCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        if (PayEnvironment.isActivityFinished(activity)) {
                            return;
                        }
                        if (activity != null) {
                            d.dismiss();
                        }
                        try {
                            JSONObject json = new JSONObject(response.body());
                            String result = json.getString("result");
                            // As in checkOrder, only "success" calls onSuccess. Everything else,
                            // parse failures included, reopens the retry dialog.
                            if ("success".equals(result)) {
                                if (callback != null) {
                                    callback.onSuccess(GmPayManager2.this.orderId, purchase, ProductInfoUtils.fromProductDetails(productDetails));
                                }
                                StatisticsAgent.onEvent(activity, "mmc_gm_pay_info", "校验订单成功");
                            } else {
                                showRetryDialog(token, orderId, purchase);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showRetryDialog(token, orderId, purchase);
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        if (PayEnvironment.isActivityFinished(activity)) {
                            return;
                        }
                        if (activity != null) {
                            d.dismiss();
                        }
                        showRetryDialog(token, orderId, purchase);
                        StatisticsAgent.onEvent(activity, "mmc_gm_pay_info", "校验订单失败：" + ErrorMessageParser.parse(response).getMessage() + " " + GmPayManager2.this.orderId);
                    }
                });
    }

    private void onAcknowledged(BillingResult billingResult) {
        // 处理确认购买结果
        billingResult.getResponseCode();
    }

    /**
     * With skipVerify set, the dialog offers no retry. Its refresh button reports failure and its
     * other button opens feedback. Without skipVerify, the user can retry, cancel with a failure,
     * or open feedback.
     */
    final void showRetryDialog(String token, String orderId, Purchase purchase) {
        // Each showing logs which kind of dialog appeared.
        if (skipVerify) {
            StatisticsAgent.onEvent(activity, "mmc_gm_pay_info", "跳过验证弹框");
        } else {
            StatisticsAgent.onEvent(activity, "mmc_gm_pay_info", "重试弹框");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.pay_gm_retry_dialog_title));
        if (skipVerify) {
            builder.setMessage(activity.getString(R.string.pay_gm_skip_verify_dialog_msg));
            // With skipVerify, the refresh button ends the payment as failed without verifying
            // again.
            builder.setNegativeButton(activity.getString(R.string.pay_gm_retry_dialog_click_refresh), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onFail(activity.getString(R.string.pay_gm_verify_order_fail));
                    }
                    StatisticsAgent.onEvent(activity, "mmc_gm_pay_info", "跳过验证弹框--点击刷新");
                }
            });

            builder.setNeutralButton(activity.getString(R.string.pay_gm_retry_dialog_kefu), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    IPayEventHandle iEvent = PayEnvironment.getPayEventHandle();
                    if (null != iEvent) {
                        iEvent.onHandleFeedBack(activity);
                    }
                    StatisticsAgent.onEvent(activity, "mmc_gm_pay_info", "跳过验证弹框--点击联系客服");
                }
            });
        } else {
            builder.setMessage(activity.getString(R.string.pay_gm_retry_dialog_msg));
            // Retry runs verification again only. The purchase is not acknowledged, consumed or
            // uploaded again.
            builder.setPositiveButton(activity.getString(R.string.pay_gm_retry_dialog_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (subscription) {
                        // A subscription retry takes its token and order id from the purchase
                        // itself, while the in-app retry reuses the values passed in.
                        verifyOrderSubscriptionLater(purchase.getPurchaseToken(), purchase.getOrderId(), purchase);
                    } else {
                        startVerifyOrder(token, orderId, purchase, false);
                    }
                    StatisticsAgent.onEvent(activity, "mmc_gm_pay_info", "重试弹框--点击重试");
                }
            });
            // Cancel ends the payment with the verification failure message, even though Play has
            // already charged and the item was consumed or acknowledged earlier.
            builder.setNegativeButton(activity.getString(R.string.pay_gm_retry_dialog_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onFail(activity.getString(R.string.pay_gm_verify_order_fail));
                    }
                    StatisticsAgent.onEvent(activity, "mmc_gm_pay_info", "重试弹框--点击取消");
                }
            });

            builder.setNeutralButton(activity.getString(R.string.pay_gm_retry_dialog_kefu), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    IPayEventHandle iEvent = PayEnvironment.getPayEventHandle();
                    if (null != iEvent) {
                        iEvent.onHandleFeedBack(activity);
                    }
                    StatisticsAgent.onEvent(activity, "mmc_gm_pay_info", "重试弹框--点击联系客服");
                }
            });
        }

        // The dialog cannot be dismissed without a button. The feedback button ends it without
        // calling the payment callback.
        builder.setCancelable(false);
        builder.show();
    }


}
