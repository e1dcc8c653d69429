// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here: the start-up state of one ad network adapter.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {

    String getDescription();
}
