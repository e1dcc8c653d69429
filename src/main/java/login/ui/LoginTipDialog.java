/*
 * Builds a login prompt dialog: its confirm button closes the dialog and passes the activity to
 * the click handler held by LoginMsgHandler, and its cancel button only closes it.
 */
package login.ui;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.core.ILoginMsgClick;
import com.velviria.talvavan.login.core.LoginMsgHandler;

public class LoginTipDialog {
    public LoginTipDialog() {
    }

    public AlertDialog createLoginDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.talvavan_login_login_tip_title);
        builder.setMessage(R.string.talvavan_login_login_tip_content);
        builder.setPositiveButton(R.string.talvavan_login_login_tip_lnow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ILoginMsgClick msgClick = LoginMsgHandler.getInstance().getMsgClick();
                // With no handler registered, confirming just closes the dialog and nothing goes
                // on to the login step.
                if (msgClick != null) {
                    msgClick.goLogin(activity);
                }
            }
        });
        builder.setNegativeButton(R.string.oms_mmc_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog is returned without being shown, so the caller decides when to call show().
        return builder.create();
    }

}
