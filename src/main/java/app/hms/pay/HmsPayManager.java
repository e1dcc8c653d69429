/*
 * Singleton that takes a Huawei IAP purchase request, stores its parameters in instance fields and
 * begins by asking the IAP client whether the environment is ready. The readiness task's success,
 * failure and cancel listeners are bound to the stored activity, and this class itself serves as
 * the failure and cancel listener. Each startPay call overwrites the stored fields, so the single
 * instance holds only the latest request.
 */
package app.hms.pay;

import android.app.Activity;

import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.talvavan.pay.hms.HmsPayCallback;

/**
 * desc   : 华为Pay管理器
 */
public class HmsPayManager implements OnFailureListener, OnCanceledListener {

    private final String tag = "hmsPay";

    private Activity activity;
    private int requestType;
    private String productId;
    private String orderId;
    private String paymentId;
    private String channelId;
    private HmsPayCallback callback;

    /**
     * The holder class delays creating the instance until getInstance is first called, and JVM
     * class initialization makes sure only one is created.
     */
    private static final class InstanceHolder {
        private static final HmsPayManager instance = new HmsPayManager();
    }

    public static HmsPayManager getInstance() {
        return InstanceHolder.instance;
    }

    private HmsPayManager() {
    }

    /**
     * 检查IapApiAvailability是否能够正常使用
     */
    private void checkEnvReady() {

        Task<IsEnvReadyResult> isEnvReady = Iap.getIapClient(activity).isEnvReady();
        // Passing the activity ties each listener to that activity's lifecycle instead of keeping
        // it registered indefinitely.
        isEnvReady.addOnSuccessListener(activity, new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {

            }
        });
        isEnvReady.addOnFailureListener(activity, this);
        isEnvReady.addOnCanceledListener(activity, this);
    }

    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public void onCanceled() {

    }

    /**
     * 开始支付
     *
     * @param activity    当前Activity
     * @param requestType 请求类型
     * @param productId   支付产品id
     * @param orderId     订单id
     * @param channelId   渠道id
     * @param paymentId   支付方式id
     * @param callback    支付回调
     */
    public void startPay(Activity activity, int requestType, String productId, String orderId, String channelId, String paymentId, HmsPayCallback callback) {
        // The fields must be set before checkEnvReady runs, because it reads the activity field to
        // get the IAP client.
        this.activity = activity;
        this.requestType = requestType;
        this.productId = productId;
        this.orderId = orderId;
        this.paymentId = paymentId;
        this.channelId = channelId;
        this.callback = callback;

        // 检查IapApiAvailability是否能够正常使用
        checkEnvReady();

    }

}
