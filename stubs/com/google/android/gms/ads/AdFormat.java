// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here: the formats of ads.
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER, INTERSTITIAL, REWARDED, REWARDED_INTERSTITIAL, NATIVE, APP_OPEN_AD
}
