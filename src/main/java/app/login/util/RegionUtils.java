/*
 * Stores a region string in private shared preferences and reads it back, using the default
 * locale's country when none is stored.
 */
package app.login.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/** The region the login pages use: the one saved last, else the device's country. */
public class RegionUtils {

    private static final String PREFS = "talvavan_login_region";

    public static void saveRegion(Context context, String region, long time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("region", region).putLong("time", time).apply();
    }

    public static String getCountryCode(Context context) {
        String region = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("region", null);
        // An absent or empty saved region both fall back, and Locale.getCountry can itself return
        // an empty string.
        return TextUtils.isEmpty(region) ? Locale.getDefault().getCountry() : region;
    }
}
