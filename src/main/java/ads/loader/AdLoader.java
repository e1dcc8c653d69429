/*
 * Holds the response of a loaded ad and exposes its response id. The static load starts a request
 * through f50, which reports back to the given AdLoadCallback.
 */
package ads.loader;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.internal.ads.f50;
import com.google.android.gms.internal.ads.hq;

@KeepForSdk
public class AdLoader {

    private final hq response;

    public AdLoader(hq response0){
        response = response0;
    }


    @KeepForSdk
    public static void load(
            @RecentlyNonNull Context context,
            @RecentlyNonNull AdFormat adFormat,
            @Nullable AdRequest request,
            @RecentlyNonNull AdLoadCallback callback) {

        // A null request is passed on as null; otherwise the result of its f() is handed to f50.
        new f50(context, adFormat, request == null ? null : request.f()).b(callback);
    }

    @RecentlyNonNull
    @KeepForSdk
    public String getResponseId(){
        // Reads the id from the stored response on every call.
        return response.a();
    }
}
