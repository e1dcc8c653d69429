// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here: the SDK's start-up and settings; it starts with no ad network adapters.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private MobileAds() {
    }

    /** Starts the SDK (with no adapters); the listener hears it on the main thread. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = new InitializationStatus() {
        };
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
        }
    }

    /** No request is ever sent from here, so the settings (test devices) have nothing to apply to. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
