/*
 * Returns the app version from AppInfoUtils unchanged, as the agent version handed to web pages.
 */
package util;

import android.content.Context;

import lorvavia.AppInfoUtils;

/**
 * The app version that the web pages are told (the agent version of their links).
 */
public final class AgentUtils {

    private AgentUtils() {
    }

    public static String getAgentVersion(Context context) {
        return AppInfoUtils.getAppVersion(context);
    }
}
