/*
 * A confirm dialog in the translucent centred style: the constructor inflates its layout and wires
 * both buttons, and setTips fills the message text.
 */
package com.talvavan.core.name.repository.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvavan.core.name.R;
import com.talvavan.lib.base.TranslucentCenterDialog;

/**
 * Shows a message with a cancel and a confirm button and tells the listener which one was tapped.
 */
public class TipsConfirmDialog extends TranslucentCenterDialog {

    private final TextView tipsView;

    public TipsConfirmDialog(Context context, OnPingJialListener listener) {
        super(context);
        setContentView(R.layout.name_layout_dialog_tips_confirm);
        tipsView = findViewById(R.id.tv_tips);
        // Both buttons dismiss first and then call the listener, so a listener that opens another
        // dialog does so with this one already closed; the click handlers hold the listener, so it
        // must not be null.
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClickCancel();
            }
        });
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClickCommit();
            }
        });
    }

    public void setTips(String tips) {
        tipsView.setText(tips);
    }

    public interface OnPingJialListener {
        void onClickCancel();

        void onClickCommit();
    }
}
