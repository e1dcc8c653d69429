/*
 * Declares the two outcomes of an ad request: success hands over the loaded AdLoader, and failure
 * hands over an error message.
 */
package ads.loader;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

/** A callback class to listen to the success or failure of an ad request. */
@KeepForSdk
public abstract class AdLoadCallback {

    @KeepForSdk
    public abstract void onSuccess(@RecentlyNonNull AdLoader adLoader);

    @KeepForSdk
    public abstract void onFailure(@RecentlyNonNull String error);
}
