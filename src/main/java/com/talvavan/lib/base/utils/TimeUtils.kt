/*
 * Formats epoch milliseconds with a caller's pattern, and parses fixed yyyyMMddHHmmss text back to
 * milliseconds. Both use the default locale and time zone.
 */
package com.talvavan.lib.base.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object TimeUtils {
    fun formatTime(format: String, time: Long): String {
        val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
        return simpleDateFormat.format(time)
    }

    fun parseTime(timeFormat: String): Long {
        val df: DateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        try {
            return df.parse(timeFormat).time
        } catch (ignored: Exception) {

        }

        // Unparseable text returns 0 instead of throwing.
        return 0
    }
}
