/*
 * Stores and reads one integer, the type of the last clicked ad, in a private shared-preferences
 * file; a read before any save returns -1.
 */
package oms.mmc.gmad.utils

import android.content.Context

object ClickRecordUtils {
    fun getLastClickType(context: Context): Int {
        return context.getSharedPreferences(
            "gmad_sp_info",
            Context.MODE_PRIVATE
        ).getInt("key_last_click_ad_type", -1)
    }

    fun saveLastClickType(context: Context, type: Int) {
        context.getSharedPreferences(
            "gmad_sp_info",
            Context.MODE_PRIVATE
        ).edit().putInt("key_last_click_ad_type", type).apply()
    }
}
