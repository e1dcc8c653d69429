// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here: the start-up state of the SDK's ad network adapters (there are none here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
