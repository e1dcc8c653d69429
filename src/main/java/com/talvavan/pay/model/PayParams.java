/*
 * Carries what a caller wants paid to the pay page: either an existing order id, or products to
 * order, plus coupon, display and Google billing options. It travels as a Serializable, so the
 * transient products list and callback do not survive the trip, and only productString still
 * describes the goods afterwards. genPayParams builds the existing-order form. The rest is set
 * through setters or left at the field defaults.
 */
package com.talvavan.pay.model;

import com.google.gson.JsonObject;
import com.talvavan.pay.callback.PayInfoCallback;

import java.io.Serializable;
import java.util.List;

/**
 * 支付参数。带 orderId 时按已有订单支付，否则按付费点（products）下单后支付。
 * 通过 com_velviria_pay_intent_params 传给支付页
 */
public class PayParams implements Serializable {

    /**
     * Sent with every request built from these parameters; genPayParams always sets it.
     */
    private String appId;
    private String orderId;
    private String userId;
    /**
     * 灵机用户id，查询优惠券时优先使用
     */
    private String lingjiUserId;
    /**
     * 订单所属档案的id
     */
    private String recordId;
    private String module;
    /**
     * 页面显示的商品名，为空时使用付费点的名称
     */
    private String subject;
    /**
     * 自定义金额，为空时使用付费点价格
     */
    private Float customAmount;
    /**
     * 商品列表的json，格式为 [{"id":"...","parameters":{...}}]
     */
    private String productString;
    /**
     * Transient, so after serialization this list is null; set productString as well when the
     * object must cross to another screen.
     */
    private transient List<Products> products;

    /**
     * Defaults to false, so coupons apply only when a caller turns this on.
     */
    private boolean useCoupon;
    private String couponId;
    private String couponAppId;
    /**
     * couponRule, both extend fields and adhibitionId have getters but no setters in this class,
     * so they start null.
     */
    private String couponRule;
    private String couponExtend;
    private String couponExtend2;
    private String adhibitionId;
    /**
     * 订单平台id，已有订单只有为1时才可使用优惠券
     */
    private int orderPlatformid = 1;

    /**
     * Both display flags default to false and have no setters here.
     */
    private boolean defCountdown;
    private boolean showVipIntro;

    /**
     * Google 支付：是否为订阅、旧订阅商品和令牌（升降级时使用）、商品id、是否跳过验单
     */
    private boolean googleSub;
    /**
     * The old subscription sku and token stay null for a first purchase; only an upgrade or
     * downgrade needs them.
     */
    private String oldSubSku;
    private String oldToken;
    private String sku;
    private boolean skipVerify;

    /**
     * Transient like products, so the callback reaches only code that holds this same instance,
     * never a deserialized copy.
     */
    private transient PayInfoCallback payInfoCallback;

    /**
     * 按已有订单支付的参数
     */
    public static PayParams genPayParams(String appId, String orderId) {
        // Leaves products and productString null and useCoupon false, which selects the
        // pay-existing-order path.
        PayParams payParams = new PayParams();
        payParams.setAppId(appId);
        payParams.setOrderId(orderId);
        return payParams;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLingjiUserId() {
        return lingjiUserId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Float getCustomAmount() {
        return customAmount;
    }

    public void setCustomAmount(Float customAmount) {
        this.customAmount = customAmount;
    }

    public String getProductString() {
        return productString;
    }

    public void setProductString(String productString) {
        this.productString = productString;
    }

    public List<Products> getProducts() {
        return products;
    }

    public void setProducts(List<Products> products) {
        this.products = products;
    }

    public boolean isUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponAppId() {
        return couponAppId;
    }

    public void setCouponAppId(String couponAppId) {
        this.couponAppId = couponAppId;
    }

    public String getCouponRule() {
        return couponRule;
    }

    public String getCouponExtend() {
        return couponExtend;
    }

    public String getCouponExtend2() {
        return couponExtend2;
    }

    public String getAdhibitionId() {
        return adhibitionId;
    }

    public int getOrderPlatformid() {
        return orderPlatformid;
    }

    public boolean isDefCountdown() {
        return defCountdown;
    }

    public boolean isShowVipIntro() {
        return showVipIntro;
    }

    public boolean isGoogleSub() {
        return googleSub;
    }

    public String getOldSubSku() {
        return oldSubSku;
    }

    public String getOldToken() {
        return oldToken;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public boolean isSkipVerify() {
        return skipVerify;
    }

    public PayInfoCallback getPayInfoCallback() {
        return payInfoCallback;
    }

    /**
     * 购买的商品：商品id和下单参数（例如档案、年份）
     */
    public static class Products implements Serializable {
        private String id;
        private JsonObject parameters;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public JsonObject getParameters() {
            return parameters;
        }

        public void setParameters(JsonObject parameters) {
            this.parameters = parameters;
        }
    }
}
