// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here: hears how a full-screen ad's load ends.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
