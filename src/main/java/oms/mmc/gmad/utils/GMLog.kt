/*
 * Wraps android.util.Log so that all four levels write only while isDebug is true. @JvmStatic lets
 * Java call GMLog.d(...) and set isDebug without going through INSTANCE.
 */
package oms.mmc.gmad.utils

import android.util.Log

/** Log of the ad library; silent unless [isDebug] is on. */
object GMLog {
    @JvmStatic
    var isDebug = false

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (isDebug) Log.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        if (isDebug) Log.i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        if (isDebug) Log.w(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        if (isDebug) Log.e(tag, msg)
    }
}
