// Stand-in for the Umeng common SDK (com.umeng.umsdk:common): the served AAR's classes fail JVM bytecode verification, so it cannot run here. Start-up keeps the app key; nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.utils.UMUtils;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Channel, device type and push secret are ignored here.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMUtils.setAppkey(context, appkey);
    }
}
