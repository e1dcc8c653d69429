/*
 * Checks whether another app is missing or older than a required build, and starts an installed
 * app through its launcher intent.
 */
package app.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import appinfo.AppPackageInfo;

public class AppInstallUtil {
    /**
     * 未安装或已安装版本低于要求版本时，需要更新升级
     */
    public static boolean isUpdateRequired(Context context, AppPackageInfo appPackage) {
        String packName = appPackage.packageName;
        int version = appPackage.versionCode;

        // Starts true, so a package that is not installed, whose lookup throws, still needs an
        // update. With installed versionCode 5 and required 6 the result is true; with 6 or more
        // it is false.
        boolean isRequireUpdate = true;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packName, PackageManager.GET_ACTIVITIES);
            if (info.versionCode >= version) {
                isRequireUpdate = false;
            }
        } catch (Exception e) {
        }

        return isRequireUpdate;
    }

    /**
     * 启动第三方app
     */
    public static void launchApp(Context context, AppPackageInfo appPackage) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(appPackage.packageName);
        if (launchIntent == null) {
            return;
        }
        // NEW_TASK lets a context that is not an activity start the app. A missing launcher intent
        // or a failed start is silently ignored.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(launchIntent);
        } catch (Exception e) {
        }
    }

}
