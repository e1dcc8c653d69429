/*
 * Listens for the app's login broadcast and passes its integer login type to a callback, with
 * registration tied to a lifecycle. Registration happens on onResume and removal on onDestroy, and
 * the registered flag keeps repeated resumes from registering the same receiver twice. A broadcast
 * whose package extra is missing or names another package is dropped without calling back.
 */
package com.talvavan.appqingmingjieming.register

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ComponentsBroadcastReceiver(private var context: Context, callback: (Int) -> Unit) :
    DefaultLifecycleObserver {

    /**
     * Only the login action gets past the checks. Any other action returns early, so the callback
     * sees only the login type read from the extra.
     */
    private var receiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                var state = -1
                if (intent.action == "mmc.talvavan.login.action") {
                    // 只处理发给本应用包名的登录广播
                    val pkg = intent.getStringExtra("talvavan_login_pkg")
                    if (TextUtils.isEmpty(pkg) || pkg != context.packageName) {
                        return
                    }
                    // A missing type extra gives 0, which is still passed on. Only a sent value of
                    // -1 is filtered out below.
                    state = intent.getIntExtra("talvavan_login_type", 0)
                } else {
                    return
                }
                if (state != -1) {
                    callback(state)
                }
            }
        }
    }

    private var registered = false

    override fun onDestroy(owner: LifecycleOwner) {
        // The flag makes sure unregisterReceiver runs only after a registration, since Android
        // throws for a receiver that was never registered.
        if (registered) {
            registered = false
            val ts = receiver
            if (ts != null) {
                context.unregisterReceiver(ts)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (registered) return
        registered = true
        val filter = IntentFilter("mmc.talvavan.login.action")
        // RECEIVER_NOT_EXPORTED stops other apps from delivering to this receiver.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }
}
