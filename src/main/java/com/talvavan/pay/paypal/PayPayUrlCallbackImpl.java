/*
 * Opens a payment URL in an external viewer and reports the outcome through the activity result
 * registry. Each call registers a one-shot launcher, launches an ACTION_VIEW intent, and
 * unregisters once either a result or a launch failure arrives.
 */
package com.talvavan.pay.paypal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public class PayPayUrlCallbackImpl implements IPayPayUrlCallback {

    /**
     * 在浏览器中打开支付页面，回到应用时把结果交给 result（可为 null）；没有可打开的页面时按取消回调
     */
    @Override
    public void goWebPayForResult(FragmentActivity fragmentActivity, String url, final Function2<Integer, Intent, Unit> result) {
        // A one-element array lets the anonymous callback reach the launcher that register() has
        // not yet returned.
        final ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        // Registering on the registry directly, without a lifecycle owner, means nothing
        // unregisters the launcher automatically, so both the result path and the failure path
        // unregister it by hand.
        launcher[0] = fragmentActivity.getActivityResultRegistry().register("web_pay_" + url,
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult activityResult) {
                        launcher[0].unregister();
                        if (result != null) {
                            result.invoke(activityResult.getResultCode(), activityResult.getData());
                        }
                    }
                });
        try {
            launcher[0].launch(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            launcher[0].unregister();
            if (result != null) {
                result.invoke(Activity.RESULT_CANCELED, null);
            }
        }
    }
}
