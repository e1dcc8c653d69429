/*
 * Opens a pay page for one purchase and turns what it returns into a pay result. launchPay saves
 * the channel, service type and content, registers one result launcher per object on first use,
 * and starts the page. When the page closes, handleResult reads pay_status and the order JSON and
 * calls the matching OnOrderResult2 method with the saved values. onSuccess, onFail and onCancel
 * then pass the outcome to the page's VersionPayListener.
 */
package basepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import org.json.JSONObject;

import oms.mmc.pay.MMCPayController;
import oms.mmc.versionhelper.VersionPayListener;

/**
 * 一个页面的付费下单：打开支付页，把支付页的结果（pay_status 2 成功，4 取消，其余失败）
 * 转给 MMCPayController.OnOrderResult2，再把结果通知给页面的 VersionPayListener。
 */
public abstract class PayOrderBase {

    /** 支付页返回的状态 */
    public static final int PAY_STATUS_SUCCESS = 2;
    public static final int PAY_STATUS_CANCEL = 4;

    /**
     * 由应用提供，给付费页面创建各自的下单对象。
     */
    public interface Factory {
        PayOrderBase create(Activity activity);
    }

    private final Activity activity;
    private VersionPayListener payListener;
    private ActivityResultLauncher<Intent> launcher;

    /**
     * These hold the arguments of the latest launchPay until its result arrives. A second launch
     * before the first returns overwrites them, and the first result is then reported with the
     * second's values.
     */
    private String pendingChannel;
    private String pendingServiceType;
    private MMCPayController.ServiceContent pendingContent;

    protected PayOrderBase(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public void setPayListener(VersionPayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * 打开支付页；它关闭后结果经 handleResult 交给本对象。
     */
    protected void launchPay(Intent payIntent, String channel, String serviceType, MMCPayController.ServiceContent serviceContent) {
        // Saved before launching because handleResult only receives the Intent and needs these
        // values for its callback.
        pendingChannel = channel;
        pendingServiceType = serviceType;
        pendingContent = serviceContent;
        // The key adds the identity hash, so two objects on the same activity get separate
        // registry entries.
        if (launcher == null) {
            // The activity must be a ComponentActivity, and the result lambda casts this to
            // OnOrderResult2, so a subclass must implement that interface or the result throws
            // ClassCastException.
            launcher = ((ComponentActivity) activity).getActivityResultRegistry().register("bazi_pay_" + System.identityHashCode(this),
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> handleResult(result.getResultCode(), result.getData(), (MMCPayController.OnOrderResult2) this));
        }
        launcher.launch(payIntent);
    }

    /**
     * 解析支付页的结果并回调；没有结果数据按取消处理。
     */
    public void handleResult(int resultCode, Intent data, MMCPayController.OnOrderResult2 result) {
        // A missing Intent and a missing pay_status both count as cancel. For example, pay_status
        // 3 is neither 2 nor 4, so it reaches onPayFailture.
        int status = data == null ? PAY_STATUS_CANCEL : data.getIntExtra("pay_status", PAY_STATUS_CANCEL);
        String orderId = "";
        // orderId stays "" with no order JSON, with unparsable JSON, or when the JSON has no
        // orderId key.
        if (data != null && data.getStringExtra("pay_order_data") != null) {
            try {
                orderId = new JSONObject(data.getStringExtra("pay_order_data")).optString("orderId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (status == PAY_STATUS_SUCCESS) {
            result.onPaySuccessed(orderId, pendingChannel, pendingServiceType, pendingContent);
        } else if (status == PAY_STATUS_CANCEL) {
            result.onPayCancel(orderId, pendingChannel, pendingServiceType, pendingContent);
        } else {
            result.onPayFailture(orderId, pendingChannel, pendingServiceType, pendingContent);
        }
    }

    /**
     * Each notifier does nothing while no listener is set.
     */
    protected void onSuccess(String serviceType) {
        if (payListener != null) {
            payListener.onPaySuccess(serviceType);
        }
    }

    protected void onFail() {
        if (payListener != null) {
            payListener.onPayFailture();
        }
    }

    protected void onCancel() {
        if (payListener != null) {
            payListener.onPayCancel();
        }
    }
}
