/*
 * Kotlin object whose check is exposed to Java as a static method through @JvmStatic, delegating
 * to MMCUtil.isFinishing.
 */
package com.talvavan.lib.base.utils

import android.app.Activity
import oms.mmc.util.MMCUtil

object ActivityUtils {

    /** True when there is no activity or it is finishing or destroyed, so nothing may load into it. */
    @JvmStatic
    fun isActivityInvalid(activity: Activity?): Boolean = MMCUtil.isFinishing(activity)
}
