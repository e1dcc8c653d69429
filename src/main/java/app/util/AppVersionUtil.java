/*
 * Reads the installed package's version name, returning an empty string when it is null or empty
 * or the lookup throws.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersionUtil {

    /**
     * 获取软件版本号
     * @param ctx
     * @return String versionName
     */
    public static String getVersionName(Context ctx) {

        String versionName = "";

        try {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionName = info.versionName;
            // Null and empty names both map to "".
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }
}
