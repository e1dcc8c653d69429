/*
 * Two callbacks, one for each dialog button: cancel and confirm.
 */
package oms.mmc.app.eightcharacters.listener;

/**
 * 提示弹窗两个按钮的回调。
 */
public interface OnDialogListener {
    void onCancelListener();

    void onSureListener();
}
