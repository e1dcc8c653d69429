/*
 * Offers two static ways to show login UI: QuickLoginFragment as a dialog fragment, or the
 * ShanYanLogin quick-login dialog.
 */
package login.ui;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import app.login.ui.QuickLoginFragment;

import oms.mmc.shanyan.ShanYanLogin;

public class LoginUiHelper {
    public static void showDialogFragment(Context context) {
        QuickLoginFragment dialogFragment = new QuickLoginFragment();
        // Any other kind of Context shows nothing, because showing the fragment needs a support
        // FragmentManager.
        if (context instanceof FragmentActivity) {
            dialogFragment.show(((FragmentActivity)context).getSupportFragmentManager(), QuickLoginFragment.class.getSimpleName());
        }
    }

    public static void showQuickLogin(Activity context) {
        ShanYanUIConfig.Builder builder = ShanYanLogin.getInstance().getShanYanDialogUIConfigBuilder();
        ShanYanLogin.getInstance().setShanYanDialogUIConfigBuilder(builder);
        // A null or finishing activity skips the dialog, and the callback passed here overrides no
        // methods.
        if (context != null && !context.isFinishing()) {
            ShanYanLogin.getInstance().showQuickLoginDialog(context, new ShanYanLogin.OnLoginCallback() {});
        }
    }

}
