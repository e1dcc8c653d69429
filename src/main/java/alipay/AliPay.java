/*
 * Reports a payment result through InnerPayCallback based only on whether the package named by
 * ALIPAY_PACKAGE is installed. The result is cancel when the package is missing and failure when
 * it is present.
 */
package alipay;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvavan.pay.InnerPayCallback;

/**
 * 支付宝支付的替身：支付宝的 SDK 不在本应用中。没有安装支付宝时按取消回调，安装了也无法交给 SDK，按失败回调
 */
public class AliPay {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private final Context context;

    public AliPay(Context context) {
        this.context = context;
    }

    /**
     * Asks PackageManager for the package's info; NameNotFoundException means the package is not
     * installed.
     */
    public boolean isInstalled() {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @param orderString 服务端返回的订单串
     */
    public void pay(String orderString, InnerPayCallback callback) {
        if (!isInstalled()) {
            callback.onPayCancel();
        } else {
            callback.onPayFailture();
        }
    }
}
