/*
 * Adds an overload that takes a string resource id and resolves it with the dialog's context
 * before passing it to setTips.
 */
package oms.mmc.app.eightcharacters.dialog;

import android.content.Context;

/**
 * 八字模块的加载弹窗：在通用加载弹窗上按字符串资源设置提示语。
 */
public class LoadingDialog extends app.loading.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public void setMessage(int resId) {
        setTips(getContext().getString(resId));
    }
}
