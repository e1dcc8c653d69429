/*
 * Reports the Kotlin standard library version the app runs with, or null when that library is not
 * on the class path.
 */
package app.info;

import androidx.annotation.Nullable;

import kotlin.KotlinVersion;

public final class VersionInfo {

    /**
     * 本地 Kotlin 的版本
     *
     * @return 本地 Kotlin 的版本
     */
    @Nullable
    public static String getVersionName() {
        // KotlinVersion is resolved on first use here, so a missing library surfaces as
        // NoClassDefFoundError inside this try.
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError ignored) {
            return null;
        }
    }
}
