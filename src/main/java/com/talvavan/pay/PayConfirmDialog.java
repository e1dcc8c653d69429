/*
 * Confirmation dialog with a message and two buttons; the caller owns all click handling.
 */
package com.talvavan.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 支付页的确认弹框：一段提示和确定、取消两个按钮
 */
public class PayConfirmDialog extends Dialog {

    private TextView contentText;
    private View confirmButton;
    private View cancelButton;

    public PayConfirmDialog(Context context) {
        super(context);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pay_confirm_dialog);
        contentText = findViewById(R.id.pay_confirm_content);
        confirmButton = findViewById(R.id.pay_confirm_ok);
        cancelButton = findViewById(R.id.pay_confirm_cancel);
        // Only outside touches are blocked; the back key can still cancel, since a Dialog stays
        // cancelable by default.
        setCanceledOnTouchOutside(false);
    }

    public void setContent(int resId) {
        contentText.setText(resId);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        // The dialog is not dismissed here, so a listener that should close it must call dismiss
        // itself.
        confirmButton.setOnClickListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
