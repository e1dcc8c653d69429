/*
 * Network error prompt with a cancel and a refresh button. Cancel finishes the host activity when
 * the context is one and then closes the dialog. Refresh runs the caller's task, if one was given,
 * before closing. The layout must contain btn_cancel and btn_refresh, because the constructor
 * looks both up and wires them.
 */
package app.loading;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.talvavan.core.name.R;
import com.talvavan.lib.base.TranslucentCenterDialog;

public class NetworkTipsDialog extends TranslucentCenterDialog {

    private Context context;

    public NetworkTipsDialog(Context context, Runnable refreshTask) {
        super(context);
        this.context = context;
        setContentView(R.layout.name_layout_dialog_network_tips);
        bindCancelButton();
        bindRefreshButton(refreshTask);
    }

    private void bindCancelButton() {
        View cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A context that is not an Activity skips the finish, so the button only
                // dismisses.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                dismiss();
            }
        });
    }

    private void bindRefreshButton(Runnable refreshTask) {
        View refreshButton = findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null refreshTask is allowed, and the button then only dismisses.
                if (refreshTask != null)
                    refreshTask.run();
                dismiss();
            }
        });
    }
}
