// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here: the size of a banner.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * BANNER holds no width or height in this stub; in the Mobile Ads SDK it is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
