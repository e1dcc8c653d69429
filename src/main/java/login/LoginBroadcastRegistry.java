/*
 * Registers and unregisters receivers for the login action on one application context. That
 * context comes from the app-wide holder or from one the caller passes.
 */
package login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import oms.mmc.fast.base.util.AppContextHolder;

/** Registers the login broadcast's receivers on the application context. */
public class LoginBroadcastRegistry implements LoginBroadcastProxy {

    private final Context context;

    public LoginBroadcastRegistry() {
        this(AppContextHolder.obtain().getContext());
    }

    public LoginBroadcastRegistry(Context context) {
        // Keeps the application context rather than an activity, so a registration is not bound to
        // any one screen and does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public void registerReceiver(BroadcastReceiver receiver) {
        // Not exported, so only broadcasts from within this app reach the receiver.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter("mmc.talvavan.login.action"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}
