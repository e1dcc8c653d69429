/*
 * Empty zzb implementation with no members of its own, used as MessengerHolder's starting
 * instance.
 */
package app.messaging;

import com.google.android.gms.internal.cloudmessaging.zzb;

final class NullSingleton implements zzb {
    NullSingleton() {
    }
}
