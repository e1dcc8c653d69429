/*
 * Fills PayParams from a payment point's price, title, sku and paid items, and puts the params
 * into an Intent for PayActivity. subjectId, serversId and serviceContent travel with that Intent
 * to launchPay in BaziOrderBase, which starts the payment and handles its result.
 */
package app.bazi.pay;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.pay.PayActivity;
import com.talvavan.pay.model.PayParams;

import java.util.List;

import oms.mmc.pay.MMCPayController;
import oms.mmc.user.PersonMap;

/**
 * 八字付费项目的下单：按付费点打开支付页，支付页的结果回到 BaziOrderBase。
 */
public class BaziPayOrder extends BaziOrderBase {

    public BaziPayOrder(Activity activity) {
        super(activity);
    }

    @Override
    public void startPayment(PersonMap person, String subjectId, String serversId, MMCPayController.ServiceContent serviceContent,
                             float price, String title, String description, boolean autoPay, String skuId, List<PayParams.Products> paidItems) {
        PayParams params = new PayParams();
        params.setAppId(BaseApplication.productId);
        params.setModule("bazi");
        params.setSubject(title);
        params.setCustomAmount(price);
        params.setSku(skuId);
        params.setProducts(paidItems);
        // The paid items are passed twice: once as the list and once as its Gson JSON text. A null
        // list becomes the JSON text null.
        params.setProductString(new Gson().toJson(paidItems));
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("com_velviria_pay_intent_params", params);
        launchPay(intent, subjectId, serversId, serviceContent);
    }
}
