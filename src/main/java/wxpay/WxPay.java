/*
 * Builds a PayReq from the server's JSON and sends it through the WeChat API created for the app
 * id. Only three outcomes are reported here: a missing WeChat app, a charge that cannot be read,
 * or a send that WeChat refuses.
 */
package wxpay;

import android.content.Context;

import com.talvavan.pay.InnerPayCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付：把服务端的支付数据交给微信。没有安装微信时按取消回调；
 * 发起成功后结果由微信回到应用，支付页回到前台时查询订单
 */
public class WxPay {

    private final IWXAPI api;
    private final String appId;

    public WxPay(Context context, String appId) {
        this.appId = appId;
        this.api = WXAPIFactory.createWXAPI(context, appId);
    }

    public boolean isInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * @param charge 服务端返回的支付数据：partnerid、prepayid、noncestr、timestamp、package、sign
     */
    public void pay(String charge, InnerPayCallback callback) {
        if (!isInstalled()) {
            // A missing WeChat app is reported as a cancel, not as a failure.
            callback.onPayCancel();
            return;
        }
        try {
            JSONObject object = new JSONObject(charge);
            PayReq req = new PayReq();
            req.appId = appId;
            // optString gives "" for a missing key, so absent fields never throw; only a charge
            // that is not a JSON object reaches the catch.
            req.partnerId = object.optString("partnerid");
            req.prepayId = object.optString("prepayid");
            req.nonceStr = object.optString("noncestr");
            req.timeStamp = object.optString("timestamp");
            req.packageValue = object.optString("package");
            req.sign = object.optString("sign");
            // The app id is registered on every payment, just before sending.
            api.registerApp(appId);
            if (!api.sendReq(req)) {
                // When sendReq returns true, no callback runs here; the result comes back from
                // WeChat later.
                callback.onPayFailture();
            }
        } catch (Exception e) {
            callback.onPayFailture();
        }
    }
}
