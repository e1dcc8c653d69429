/*
 * Static helpers for screens. The intent helpers all go through start, which adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an activity and reports whether an app accepted
 * the intent. openMarket and openApp use that result to fall back to a second intent. buildUrl and
 * getUserAgent add their tags only for values that are given.
 */
package oms.mmc.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.webkit.WebSettings;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Small helpers shared by the screens: activity state, sizes, and the intents that
 * open a URL, the store, another app, a share sheet or a WeChat mini program.
 */
public final class MMCUtil {

    private MMCUtil() {
    }

    /** True when there is no activity or it is finishing or destroyed. */
    public static boolean isFinishing(Activity activity) {
        // The null check comes first, so callers may pass a possibly missing activity without
        // guarding it.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static int dpToPx(Context context, float dp) {
        // Example: 10 dp at density 2.0 gives 20 px, and 1.5 dp at density 1.5 gives 2.25, which
        // rounds to 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** A string meta-data value of the application, or null. */
    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is required; without it, metaData comes back null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            // Non-string values come back as their String.valueOf text, so an integer 123 becomes
            // "123".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The web view's user agent, tagged with the app, the store and the pay version. */
    public static String getUserAgent(Context context, String appSpell, boolean isGm, String payVersion) {
        StringBuilder agent = new StringBuilder(WebSettings.getDefaultUserAgent(context));
        // Example: appSpell bazi, isGm true and payVersion 2 append " MMCApp/bazi gm/1 pay/2" to
        // the default agent.
        agent.append(" MMCApp/").append(appSpell).append(" gm/").append(isGm ? 1 : 0);
        if (!TextUtils.isEmpty(payVersion)) {
            agent.append(" pay/").append(payVersion);
        }
        return agent.toString();
    }

    /** The page URL with the channel, user id, version and extra query appended when given. */
    public static String buildUrl(Context context, String url, String channel, String userId, String version, String extra) {
        // Uri.Builder encodes each parameter value. Example: page p with channel c and extra k=v
        // becomes p?channel=c&k=v, and with only the extra it becomes p?k=v.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(channel)) {
            builder.appendQueryParameter("channel", channel);
        }
        if (!TextUtils.isEmpty(userId)) {
            builder.appendQueryParameter("userid", userId);
        }
        if (!TextUtils.isEmpty(version)) {
            builder.appendQueryParameter("version", version);
        }
        String built = builder.build().toString();
        if (!TextUtils.isEmpty(extra)) {
            // The extra is appended as given, without encoding. A "?" anywhere in the URL makes it
            // join with "&".
            built += (built.contains("?") ? "&" : "?") + extra;
        }
        return built;
    }

    public static void openUrl(Context context, String url) {
        // No app to view the URL means nothing happens and no error is raised.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens this app's page in the store, or its web page when no store is installed. */
    public static void openMarket(Context context) {
        String pkg = context.getPackageName();
        // start returns false only when no app handles the market scheme, and the web store page
        // then opens instead.
        if (!start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)))) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + pkg);
        }
    }

    /** Rating happens on the store page. */
    public static void goRate(Context context) {
        openMarket(context);
    }

    /** Starts the app of the package, or shows it in the store when it is not installed. */
    public static void openApp(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // An app that is not installed has no launch intent. If the store intent then finds no
        // handler either, nothing opens.
        if (launch == null || !start(context, launch)) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        }
    }

    public static void shareText(Activity activity, String title, String subject, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser makes the system ask for a target each time instead of using a default app.
        start(activity, Intent.createChooser(send, title));
    }

    /** Opens the release build of a WeChat mini program at the path. */
    public static void openMiniProgram(Context context, String wxAppId, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * An activity can start others in its own task. Any other context, such as the application or
     * a service, must ask for a new task, or startActivity throws.
     */
    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Only a missing handler is caught, and it becomes false.
            return false;
        }
    }
}
