/*
 * Drives one in-app or subscription purchase through the billing library and reports the outcome
 * to an OnGmpayListener. startPayment stores the order, product and plan in fields that every
 * later callback reads, builds a new client and connects. On connection it consumes any token left
 * in SpUtils, looks up the product's details, caches them in ProductCache and launches the
 * purchase screen. Results arrive in the PurchasesUpdatedListener from initBillingClient, which
 * reports success and then acknowledges subscriptions or consumes one-time items.
 * queryProductDetails can also run on its own, reusing an existing client or connecting first
 * through initCallback.
 */
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.JsonObject;
import com.talvavan.pay.R;
import com.talvavan.pay.gm.GmInitCallback;
import com.talvavan.pay.http.PayApi;

import billing2.ProductCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.OrderAsync;
import oms.mmc.pay.gmpay.OnGmpayListener;

import stats.StatisticsAgent;

import app.common.AppHelper;

import lorvavia.SpUtils;

/**
 * Process-wide singleton reached through getInstance; its fields describe the payment in progress,
 * so a second startPayment call overwrites them for any callbacks still pending from the first.
 */
public class GmPayManager {
    private final String tag = "gmPay";
    /**
     * SpUtils key where consumePurchase saves a token before consuming it; it is reset to an empty
     * string once consumption succeeds, so a non-empty value on the next connection marks a token
     * still to consume.
     */
    private final String tokenKey = "PURCHASETOKEN_KEY";
    private BillingClient billingClient;
    private Activity activity;
    private String orderId;
    private String productId;
    /**
     * offerId and planId, when both non-null, send launchBillingFlow down the path that first
     * queries existing subscriptions; pay() leaves both null.
     */
    private String planId;
    /**
     * Chooses the product type queried on connection and, after purchase, whether each purchase is
     * acknowledged (true) or consumed (false).
     */
    private boolean subscription;
    private String offerId;
    private OnGmpayListener payListener;
    /**
     * Query waiting for a connection when queryProductDetails found no client; it runs on a
     * successful connection and is then cleared.
     */
    private GmInitCallback initCallback;
    /**
     * First purchase from the subscription query in applyPurchaseToFlow; it is kept across calls,
     * so an empty query result reuses the earlier value.
     */
    private Purchase pendingPurchase;

    /**
     * Instances come only from InstanceHolder.
     */
    private GmPayManager() {
    }

    /**
     * Acknowledges only when d() equals PURCHASED and g() is false; the result code in the
     * response is read and discarded, so payListener hears nothing from this step.
     */
    private void acknowledgePurchase(Purchase purchase) {
        if (purchase.d() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.g()) {

                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.b()
                                .b(purchase.e())
                                .a();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        billingResult.b();
                    }
                });
            }
        }
    }

    /**
     * Takes channel and app key from AppHelper and the service id from serviceCode, fixes source,
     * platform and country to constant strings, and returns the string form of
     * OrderAsync.createOrder's result; it uses no instance state.
     */
    public static String buildOrder(Activity activity, String uid, String fromType, String oid, MMCPayController.ServiceContent serviceCode, String notifyUrl, String mOrderJson, int currency) {
        String channel = AppHelper.getChannel(activity);
        String appkey = AppHelper.getAppKey(activity);

        String serviceId = serviceCode.getServiceId();
        String platform = "5";

        String source = "1";

        String country = "CN";

        return OrderAsync.createOrder(source, fromType, oid, serviceId, appkey, platform, uid, channel, country, notifyUrl, mOrderJson, currency).toString();
    }

    /**
     * Holder-class idiom: the instance is created when InstanceHolder is first initialised, which
     * the JVM does once and thread-safely.
     */
    public static GmPayManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * One-time product: no offer or plan, subscription false.
     */
    public void pay(Activity activity, String oid, String productId, OnGmpayListener payListener) {
        startPayment(activity, oid, productId, null, null, false, payListener);
    }

    /**
     * Builds one product entry per sku, all sharing priceType, so in-app and subscription ids need
     * separate calls. Results reach listener through dispatchProductDetails, hence on the main
     * thread.
     */
    public void queryProductDetails(final Activity activity, List<String> skuList, String priceType, final ProductDetailsResponseListener listener) {
        // initBillingClient builds the client from this field, so it must be set before the else
        // branch runs.
        this.activity = activity;
        final QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.a();
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>(skuList.size());
        for (String sku : skuList) {
            productList.add(QueryProductDetailsParams.Product.a().b(sku).c(priceType).a());
        }
        builder.setProductList(productList);
        BillingClient client = billingClient;
        if (client != null) {
            final ProductDetailsResponseListener productDetailsResponseListener = (billingResult, productDetailsList) -> relayProductDetails(listener, billingResult, productDetailsList);
            client.queryProductDetailsAsync(builder.a(), productDetailsResponseListener);
        } else {
            // Replacing initCallback drops any earlier query still waiting for a connection.
            initCallback = new GmInitCallback() {
                @Override
                public void onConnectSuccess() {
                    final ProductDetailsResponseListener productDetailsResponseListener = (billingResult, productDetailsList) -> relayProductDetails(listener, billingResult, productDetailsList);
                    billingClient.queryProductDetailsAsync(builder.a(), productDetailsResponseListener);
                }

                @Override
                public void onConnectFail() {

                }
            };
            initBillingClient();
            // isQuery true makes the connection callback run initCallback instead of starting a
            // payment.
            connectBillingClient(true);
        }
    }

    private void relayProductDetails(final ProductDetailsResponseListener listener, BillingResult billingResult, List<ProductDetails> productDetailsList) {
        dispatchProductDetails(listener, billingResult, productDetailsList);
    }


    /**
     * Passing non-null offerId and basePlanId selects the existing-subscription path in
     * launchBillingFlow.
     */
    public void paySubscription(Activity activity, String oid, String productId, String offerId, String basePlanId, OnGmpayListener payListener) {
        startPayment(activity, oid, productId, offerId, basePlanId, true, payListener);
    }

    /**
     * Connects the current client; isQuery chooses between finishing a waiting queryProductDetails
     * and the full payment sequence.
     */
    private void connectBillingClient(final boolean isQuery) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                    if (isQuery) {
                        if (initCallback != null) {
                            initCallback.onConnectSuccess();
                        }
                        initCallback = null;
                    } else {
                        // A stored token means an earlier consumption was not confirmed, so it is
                        // consumed again before the new purchase starts.
                        String cacheToken = (String) SpUtils.get(activity, tokenKey, "");
                        if (!TextUtils.isEmpty(cacheToken)) {
                            consumePurchase(cacheToken);
                        }
                        List<String> skuList = new ArrayList<>();
                        skuList.add(productId);

                        String skuType = subscription ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP;
                        // The client now exists, so this takes the direct branch of
                        // queryProductDetails; only the first returned product is used, and an
                        // empty list reports pay_gm_check_detail_fail with a() of the result
                        // appended.
                        queryProductDetails(activity, skuList, skuType, (billingResult1, productDetailsList) -> {
                            if (productDetailsList.size() > 0) {
                                ProductDetails productDetail = productDetailsList.get(0);
                                ProductCache.getInstance().add(productDetail);
                                launchBillingFlow(GmPayManager.this.activity, productDetail);
                            } else {
                                if (payListener != null) {
                                    payListener.onPayFailture("", activity.getString(R.string.pay_gm_check_detail_fail) + billingResult1.a());
                                }
                            }
                        });
                    }
                } else {
                    // A failed setup goes to initCallback and payListener, whichever are set;
                    // initCallback is not cleared here, so a later successful query connection can
                    // still run it.
                    if (initCallback != null) {
                        initCallback.onConnectFail();
                    }
                    if (payListener != null) {
                        payListener.onPayFailture("", activity.getString(R.string.pay_gm_pay_connet_fail));
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                if (payListener != null) {
                    payListener.onPayFailture("", activity.getString(R.string.pay_gm_pay_connet_fail));
                }
                if (initCallback != null) {
                    initCallback.onConnectFail();
                }
            }
        });
    }

    /**
     * Saves the token before consuming, so if no OK response arrives the next payment connection
     * consumes it again; OK clears the key, any other code is logged through StatisticsAgent and
     * the token stays stored.
     */
    private void consumePurchase(String purchaseToken) {
        SpUtils.put(activity, tokenKey, purchaseToken);
        ConsumeParams consumeParams =
                ConsumeParams.b()
                        .b(purchaseToken)
                        .a();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                    SpUtils.put(activity, tokenKey, "");
                } else {
                    StatisticsAgent.logEvent(activity, "mmc_gm_pay_info", "消耗商品失败 Code:" + billingResult.b() + " Message:" + billingResult.a());
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Compares the current thread with the main looper's thread: on the main thread the listener
     * is called directly, otherwise the call is posted through a new main-thread Handler, so
     * listeners may touch views.
     */
    private void dispatchProductDetails(final ProductDetailsResponseListener listener, final BillingResult billingResult, final List<ProductDetails> productDetailsList) {
        Looper looper = Looper.getMainLooper();
        if (Thread.currentThread() == looper.getThread()) {
            listener.onProductDetailsResponse(billingResult, productDetailsList);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> listener.onProductDetailsResponse(billingResult, productDetailsList));
        }

    }

    /**
     * Each call builds a fresh client from the activity field, so it must run before
     * connectBillingClient and after activity is set.
     */
    private void initBillingClient() {
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
                // Every purchase in an OK result is reported to payListener as a success with
                // orderId and f() of the purchase before it is acknowledged or consumed, so
                // success is reported whatever that later step returns.
                if (billingResult.b() == BillingClient.BillingResponseCode.OK
                        && purchases != null) {
                    for (Purchase purchase : purchases) {
                        final String productId = purchase.c();
                        payListener.onGMPaySuccessed(orderId, 0, productId, purchase.f());
                        if (subscription) {
                            acknowledgePurchase(purchase);
                        } else {
                            consumePurchase(purchase.e());
                        }
                    }
                } else if (billingResult.b() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // A cancel is reported with an empty string as its argument.
                    payListener.onPayCancel("");
                } else {
                    // Any other code, or OK with a null list, becomes a failure carrying a() of
                    // the result.
                    payListener.onPayFailture("", activity.getString(R.string.pay_gm_pay_fail) + billingResult.a());
                }
            }
        };
        billingClient = BillingClient.newBuilder(activity)
                .b()
                .setListener(purchasesUpdatedListener)
                .a();
    }

    /**
     * Callback of the subscription query in launchBillingFlow; billingResult is not read. When
     * pendingPurchase and its a() are non-null it adds update parameters for planId with the fixed
     * value 1, sets b and c of the builder from that a(), and starts the flow; otherwise it does
     * nothing.
     */
    private void applyPurchaseToFlow(BillingFlowParams.Builder billingFlowParamsBuilder, Activity activity, BillingResult billingResult, List<Purchase> purchases) {
        if (!purchases.isEmpty()) {
            pendingPurchase = purchases.get(0);
        }
        if (pendingPurchase != null && pendingPurchase.a() != null) {
            billingFlowParamsBuilder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.a()
                    .b(planId)
                    .e(1)
                    .a());
            final String purchaseToken = pendingPurchase.a().a();
            String originalJson = pendingPurchase.a().b();
            billingFlowParamsBuilder.b(purchaseToken);
            billingFlowParamsBuilder.c(originalJson);
            startBillingFlow(activity, billingFlowParamsBuilder);
        }

    }

    private void launchBillingFlow(Activity activity, ProductDetails productDetail) {
        final BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.a();
        // Environment label chosen by PayApi.isSandbox, e.g. {"environment":"sandbox"} after
        // serialisation, and the order becomes {"orderId":"A1"} for orderId A1.
        final String privateData = PayApi.isSandbox() ? "sandbox" : "production";
        JsonObject obfuscatedAccountId = new JsonObject();
        obfuscatedAccountId.addProperty("orderId", orderId);
        final String accountId = obfuscatedAccountId.toString();
        JsonObject obfuscatedProfileId = new JsonObject();
        obfuscatedProfileId.addProperty("environment", privateData);
        final String profileId = obfuscatedProfileId.toString();

        final BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.a()
                .setProductDetails(productDetail);
        // For subscriptions c() of the first element of f() goes into b(); an empty f() list
        // throws IndexOutOfBoundsException here.
        if (productDetail.e().equals(BillingClient.SkuType.SUBS)) {
            productDetailsParamsBuilder.b(productDetail.f().get(0).c());
        }
        billingFlowParamsBuilder.setProductDetailsParamsList(Collections.singletonList(productDetailsParamsBuilder.a()));
        // With both offerId and planId set, existing subscriptions are queried and
        // applyPurchaseToFlow fills the builder asynchronously; otherwise the order and
        // environment JSON strings go into b and c.
        if (offerId != null && planId != null) {
            final QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.a()
                    .b(BillingClient.SkuType.SUBS)
                    .a();
            billingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, list) -> applyPurchaseToFlow(billingFlowParamsBuilder, activity, billingResult, list));
        } else {
            billingFlowParamsBuilder.b(accountId);
            billingFlowParamsBuilder.c(profileId);
        }
        // Runs right after either branch, without waiting for the asynchronous subscription query.
        startBillingFlow(activity, billingFlowParamsBuilder);
    }

    /**
     * The params are built at this moment, so later changes to the builder are not part of this
     * launch.
     */
    private void startBillingFlow(Activity activity, BillingFlowParams.Builder billingFlowParamsBuilder) {
        billingClient.launchBillingFlow(activity, billingFlowParamsBuilder.a());
    }

    /**
     * Order matters: fields are set first because initBillingClient and every connection and
     * purchase callback read them, then a new client is built before connecting in payment mode.
     */
    public void startPayment(Activity activity, String oid, String productId, String offerId, String basePlanId, boolean subscription, OnGmpayListener payListener) {
        this.activity = activity;
        this.orderId = oid;
        this.productId = productId;
        this.offerId = offerId;
        this.planId = basePlanId;
        this.subscription = subscription;
        this.payListener = payListener;
        initBillingClient();
        connectBillingClient(false);
    }

    private static class InstanceHolder {
        private static final GmPayManager instance = new GmPayManager();

        static GmPayManager get() {
            return instance;
        }
    }
}
