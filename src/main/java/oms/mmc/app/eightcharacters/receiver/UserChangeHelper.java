/*
 * Forwards login broadcasts from the login module to an OnLoginListener. registerListener creates
 * the inner receiver once and registers it with the login broadcast proxy, and unregisterListener
 * removes it. The receiver acts only on intents whose package extra equals this app's package. It
 * calls onStartLogin first, then onLogin and an order sync for types 1, 3 and 4, or onLogout for
 * type 2.
 */
package oms.mmc.app.eightcharacters.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velviria.talvavan.login.core.LoginMsgHandler;

import login.LoginBroadcastProxy;
import oms.mmc.app.eightcharacters.net.ContactRepository;

public class UserChangeHelper {
    private LoginStateReceiver loginReceiver;

    /**
     * The receiver keeps the listener from the first call. A later call with a different listener
     * registers the existing receiver, which still holds the original listener.
     */
    public void registerListener(OnLoginListener loginListener) {
        if (loginReceiver == null) {
            loginReceiver = new LoginStateReceiver(loginListener);
        }

        LoginBroadcastProxy loginMsgHandler = (LoginBroadcastProxy) LoginMsgHandler.getInstance().getBroadcastHandler();
        loginMsgHandler.registerReceiver(loginReceiver);
    }

    /**
     * loginReceiver is kept after unregistering, so a later registerListener reuses it.
     */
    public void unregisterListener() {
        if (loginReceiver != null) {
            LoginBroadcastProxy loginMsgHandler = (LoginBroadcastProxy) LoginMsgHandler.getInstance().getBroadcastHandler();
            if (loginMsgHandler != null) {
                loginMsgHandler.unregisterReceiver(loginReceiver);
            }
        }
    }

    class LoginStateReceiver extends BroadcastReceiver {

        private OnLoginListener listener;

        public LoginStateReceiver(OnLoginListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // Broadcasts for another package, or with no package extra, are ignored.
            String pkg = intent.getStringExtra("talvavan_login_pkg");
            if (!TextUtils.isEmpty(pkg) && pkg.equals(context.getPackageName())) {
                if (listener != null) {
                    listener.onStartLogin();
                }
                // A missing type extra defaults to 0, which matches no branch, so only
                // onStartLogin fires.
                int type = intent.getIntExtra("talvavan_login_type", 0);

                // 1, 3, 4: logged in; 2: logged out
                if (type == 1
                        || type == 3
                        || type == 4) {

                    if (listener != null) {
                        listener.onLogin();
                    }

                    // The sync runs after the listener callback, with syncOrders called before
                    // afterSync.
                    ContactRepository.getInstance().syncOrders();
                    ContactRepository.getInstance().afterSync();

                } else if (type == 2) {
                    if (listener != null) {
                        listener.onLogout();
                    }
                }
            }
        }
    }

    public interface OnLoginListener {
        void onStartLogin();

        void onLogin();

        void onLogout();
    }
}
