package com.talvavan.lib.base.utils

import android.app.Activity

object ActivityUtils {

    /** True when there is no activity or it is finishing or destroyed, so nothing may load into it. */
    @JvmStatic
    fun isActivityInvalid(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }
}
