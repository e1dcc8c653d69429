/*
 * A single instance, built when the class loads, is shared by all callers. It holds the builder
 * for the login dialog's appearance, which callers may read or replace. showQuickLoginDialog
 * answers every call the same way, with a short toast on the given activity.
 */
package oms.mmc.shanyan;

import android.app.Activity;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * One-tap carrier login. The carrier SDK (ShanYan) cannot be had here, so the dialog is not shown:
 * the user is told that one-tap login is not available.
 */
public class ShanYanLogin {

    private static final ShanYanLogin INSTANCE = new ShanYanLogin();

    /**
     * Starts as an empty builder, so the getter returns null only after null is set.
     */
    private ShanYanUIConfig.Builder dialogUIConfigBuilder = new ShanYanUIConfig.Builder();

    public static ShanYanLogin getInstance() {
        return INSTANCE;
    }

    public ShanYanUIConfig.Builder getShanYanDialogUIConfigBuilder() {
        return dialogUIConfigBuilder;
    }

    public void setShanYanDialogUIConfigBuilder(ShanYanUIConfig.Builder builder) {
        dialogUIConfigBuilder = builder;
    }

    public void showQuickLoginDialog(Activity activity, OnLoginCallback callback) {
        Toast.makeText(activity, "一键登录暂不可用", Toast.LENGTH_SHORT).show();
    }

    public interface OnLoginCallback {
    }
}
