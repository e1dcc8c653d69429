// Stand-in for Huawei IAP (com.huawei.hms.iap): hands out the in-app purchase client.
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
