/*
 * Lets callers subscribe to the login broadcast, or drop it, without knowing how the receivers are
 * registered.
 */
package login;

import android.content.BroadcastReceiver;

/** Registers receivers for the login broadcast ("mmc.talvavan.login.action"). */
public interface LoginBroadcastProxy {

    void registerReceiver(BroadcastReceiver receiver);

    void unregisterReceiver(BroadcastReceiver receiver);
}
