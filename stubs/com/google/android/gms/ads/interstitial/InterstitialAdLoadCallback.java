// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here: hears how an interstitial ad's load ends.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
