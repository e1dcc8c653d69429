/*
 * Attaches a suppressed exception to a cause. It calls Throwable.addSuppressed directly when the
 * API level read by BuildVersionHolder is 19 or higher, and otherwise delegates to the
 * PlatformSupport implementation.
 */
package app.compat

import app.platform.PlatformSupport

internal open class ThrowableCompat : PlatformSupport() {

    private fun isSdkNullOrAtLeast(version: Int): Boolean {
        val sdkInt = BuildVersionHolder.sdkInt
        // A null level, from a failed lookup or a non-positive value, counts as new enough.
        return sdkInt == null || sdkInt >= version
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkNullOrAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    // Android API level read through reflection; null when unavailable or not positive
    private object BuildVersionHolder {
        @JvmField
        val sdkInt: Int? = kotlin.runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")[null] as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}
