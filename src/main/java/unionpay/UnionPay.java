package unionpay;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvavan.pay.InnerPayCallback;

/**
 * 银联支付的替身：银联的 SDK 不在本应用中。没有安装云闪付时按取消回调，安装了也无法交给 SDK，按失败回调
 */
public class UnionPay {

    private static final String UNIONPAY_PACKAGE = "com.unionpay";

    private final Context context;

    public UnionPay(Context context) {
        this.context = context;
    }

    public boolean isInstalled() {
        try {
            context.getPackageManager().getPackageInfo(UNIONPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @param tn 服务端返回的交易流水号
     */
    public void pay(String tn, InnerPayCallback callback) {
        if (!isInstalled()) {
            callback.onPayCancel();
        } else {
            callback.onPayFailture();
        }
    }
}
