// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here: the start-up state of the SDK's ad network adapters.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {

    Map<String, AdapterStatus> getAdapterStatusMap();
}
