/*
 * One shared instance hands out two ids. getAttributionId reads Adjust's id and turns null into an
 * empty string. fetchUserId passes the DeviceInfoUtils device id to the callback at once, on the
 * caller's thread, before returning.
 */
package oms.mmc.util

import android.content.Context
import com.adjust.sdk.Adjust
import lorvavia.DeviceInfoUtils

/**
 * Ids for lifetime-value attribution: the install's attribution id from Adjust, and the user id a
 * logged-out session runs under (the device's id).
 */
class LtvUtil private constructor() {

    /** Empty while Adjust has not attributed the install. */
    fun getAttributionId(context: Context): String = Adjust.getAdid() ?: ""

    fun fetchUserId(context: Context, callback: (String) -> Unit) {
        callback(DeviceInfoUtils.getDeviceId(context))
    }

    companion object {
        private val instance = LtvUtil()

        @JvmStatic
        fun getInstance(): LtvUtil = instance
    }
}
