/*
 * Keeps one process-wide holder whose context must be set before any read, or lateinit throws.
 */
package oms.mmc.fast.base.util

import android.content.Context

/** 持有应用 Context */
class AppContextHolder {

    companion object {

        val instance = AppContextHolder()

        @JvmStatic
        fun obtain(): AppContextHolder {
            return instance
        }
    }

    lateinit var context: Context
}
