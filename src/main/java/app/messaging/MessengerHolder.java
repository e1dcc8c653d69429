/*
 * Exposes a volatile zzb reference that starts as a NullSingleton fallback; nothing in this class
 * reassigns it.
 */
package app.messaging;

import com.google.android.gms.internal.cloudmessaging.zzb;

public final class MessengerHolder {
    private static final zzb fallback = new NullSingleton();
    private static volatile zzb instance = fallback;

    public static zzb getInstance() {
        return instance;
    }
}
