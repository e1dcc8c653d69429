/*
 * Shows one of two failure prompts, chosen by DialogType. ORDERTIP, the default, offers retry and
 * customer service; BINDTIP offers cancel and retry. Callers must set the type, message and
 * listener before show(), because onCreate reads them only once. Both buttons dismiss first and
 * then report to the optional OnDialogListener.
 */
package oms.mmc.app.eightcharacters.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.listener.OnDialogListener;

/**
 * 同步失败的提示：订单同步失败时可重试或联系客服，绑定联系人失败时可重新同步。
 */
public class BaZiTipDialog extends Dialog {

    public enum DialogType {
        ORDERTIP, BINDTIP
    }

    private DialogType dialogType = DialogType.ORDERTIP;
    private String message;
    private OnDialogListener listener;

    public BaZiTipDialog(Context context) {
        super(context);
    }

    /**
     * A null or empty message falls back to the default text for the type.
     */
    public void setDialogType(DialogType type, String message) {
        this.dialogType = type;
        this.message = message;
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bazi_dialog_tip);
        TextView messageView = findViewById(R.id.bazi_tip_dialog_message);
        Button cancelButton = findViewById(R.id.bazi_tip_dialog_cancel);
        Button sureButton = findViewById(R.id.bazi_tip_dialog_sure);
        // Any type other than BINDTIP gets the order texts.
        if (dialogType == DialogType.BINDTIP) {
            messageView.setText(TextUtils.isEmpty(message) ? getContext().getString(R.string.bazi_tip_bind_fail) : message);
            cancelButton.setText(R.string.bazi_tip_bind_cancel);
            sureButton.setText(R.string.bazi_tip_bind_retry);
        } else {
            messageView.setText(TextUtils.isEmpty(message) ? getContext().getString(R.string.bazi_tip_order_fail) : message);
            // The button roles flip between types. For orders the cancel button means retry and
            // onSureListener means customer service; for BINDTIP onSureListener means retry. A
            // listener must know which type it was set for.
            cancelButton.setText(R.string.bazi_tip_order_retry);
            sureButton.setText(R.string.bazi_tip_order_kefu);
        }
        cancelButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancelListener();
            }
        });
        sureButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSureListener();
            }
        });
    }
}
