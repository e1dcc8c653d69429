/*
 * Reads this app's display label and version name from the package manager.
 */
package lorvavia;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's name and version name.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    public static String getAppName(Context context) {
        // loadLabel gives a CharSequence, which is turned into a String here.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The version name, "" when the package cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            // Flags 0 asks for no extra package details; only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
