/*
 * Builds PayParams for one record's naming services and, for the tianjiang service, opens the pay
 * screen and reports the outcome. product turns a product id into an item carrying the record id
 * and family name. buildPayParamsById wraps one or more items for the record, and the build
 * methods choose which items go in. startJixiangPay stores the mode and starts the pay screen with
 * REQUEST_CODE_PAY. The host Activity must pass its onActivityResult on to this helper, which then
 * calls onFail or refreshView.
 */
package com.talvavan.appqingmingjieming.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.pay.PayActivity;
import oms.mmc.app.eightcharacters.net.GsonUtils;
import com.talvavan.pay.model.PayParams;
import com.velviria.talvavan.login.core.LoginMsgHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 起名档案的 V3 支付：按档案生成各项起名服务的支付参数，打开支付页并把结果交给 UnlockCallBack。
 * 订单支付后服务端在档案上解锁对应的服务（zixuanqiming、tuijianqiming、jixiangqiming）
 */
public class NameV3PayHelper {

    /**
     * onActivityResult uses this to recognise the pay screen's result and ignores every other
     * request code.
     */
    public static final int REQUEST_CODE_PAY = 0x521;

    /**
     * 大吉名（自选起名）、推荐吉名、天降吉名的商品id
     */
    public static final String PRODUCT_DAJI = "100860001";
    public static final String PRODUCT_TUIJIAN = "100860002";
    public static final String PRODUCT_TIANJIANG = "100860003";

    public interface UnlockCallBack {
        /**
         * 支付未完成
         */
        void onFail();

        /**
         * 支付完成，刷新已解锁的内容
         *
         * @param productMode 购买的服务，例如 天降吉名、预产期_天降吉名
         */
        void refreshView(String productMode);
    }

    private final Context context;
    private final UnlockCallBack callBack;
    /**
     * Set only by startJixiangPay and handed to refreshView; it stays null until that method has
     * run on this instance.
     */
    private String productMode;

    public NameV3PayHelper(Context context, UnlockCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * 档案的支付参数，已登录时带上用户id
     */
    public static PayParams buildPayParamsById(Context context, String recordId, List<PayParams.Products> products) {
        PayParams payParams = new PayParams();
        payParams.setAppId(BaseApplication.productId);
        payParams.setModule("qiming");
        payParams.setRecordId(recordId);
        payParams.setProducts(products);
        // The products are sent both as the list and as its JSON text.
        payParams.setProductString(GsonUtils.toJson(products));
        // When no one is logged in, the params carry no user id and only the record id ties the
        // order to the record.
        if (LoginMsgHandler.getInstance().isLogin()) {
            payParams.setUserId(LoginMsgHandler.getInstance().getUserId());
        }
        return payParams;
    }

    private static PayParams.Products product(String productId, UserCaseBean userCase) {
        PayParams.Products products = new PayParams.Products();
        products.setId(productId);
        JsonObject parameters = new JsonObject();
        // Every product carries record_id and family_name, so userCase and its name must not be
        // null.
        parameters.addProperty("record_id", userCase.getRecordId());
        parameters.addProperty("family_name", userCase.getName().getFamilyName());
        products.setParameters(parameters);
        return products;
    }

    /**
     * 支付页签上的某项服务
     *
     * @param payPointId 付费点（商品）id
     * @param payService 服务代码（页签按它处理支付结果）；订单名称用付费点的名称
     */
    public PayParams buildPayParams(UserCaseBean userCase, String payPointId, String payService) {
        return buildPayParamsById(context, userCase.getRecordId(), Collections.singletonList(product(payPointId, userCase)));
    }

    public PayParams buildZixuanPayParams(UserCaseBean userCase) {
        return buildPayParams(userCase, PRODUCT_DAJI, "dajiming");
    }

    public PayParams buildTuijianPayParams(UserCaseBean userCase) {
        return buildPayParams(userCase, PRODUCT_TUIJIAN, "tuijianjiming");
    }

    public PayParams buildJixiangPayParams(UserCaseBean userCase) {
        return buildPayParams(userCase, PRODUCT_TIANJIANG, "tianjiangjiming");
    }

    /**
     * 三项起名服务的套餐
     */
    public PayParams buildAllServicesPayParams(UserCaseBean userCase) {
        // All three products in this fixed order, each with the same record parameters, paid for
        // in one order.
        List<PayParams.Products> products = new ArrayList<>(Arrays.asList(product(PRODUCT_DAJI, userCase),
                product(PRODUCT_TUIJIAN, userCase), product(PRODUCT_TIANJIANG, userCase)));
        return buildPayParamsById(context, userCase.getRecordId(), products);
    }

    /**
     * 打开支付页购买天降吉名，结果在 onActivityResult 中处理
     */
    public void startJixiangPay(UserCaseBean userCase) {
        // The mode is chosen before the pay screen opens, so the result can report which one was
        // bought.
        productMode = userCase.isYuChanQi() ? "预产期_天降吉名" : "天降吉名";
        startPay(buildJixiangPayParams(userCase));
    }

    private void startPay(PayParams payParams) {
        // The constructor's context must be an Activity; the pay screen is started for a result
        // from it, so its onActivityResult receives the outcome.
        Intent intent = new Intent(context, PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("com_velviria_pay_intent_params", payParams);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PAY);
    }

    /**
     * 支付页返回 pay_status 为 2 时已支付，否则为未完成（取消或失败）
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of other requests pass through untouched, and without a callback there is
        // nothing to notify.
        if (requestCode != REQUEST_CODE_PAY || callBack == null) {
            return;
        }
        // A missing pay_status reads as 0, so a cancelled screen or one that returns no data
        // counts as failed; only RESULT_OK with status 2 counts as paid.
        if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("pay_status", 0) == 2) {
            callBack.refreshView(productMode);
        } else {
            callBack.onFail();
        }
    }
}
