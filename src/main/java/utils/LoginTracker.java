/*
 * Sends the login pages' events through EventTracker; the profile events join their fields into
 * one value separated by "|".
 */
package utils;

import com.talvavan.lib.base.utils.EventTracker;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

/** The login pages' analytics events. */
public class LoginTracker {

    public static void track(String way) {
        EventTracker.trackEventWithParams("plug_login_way", way);
    }

    public static void trackUserInfoLogin(TalvavanUserInFo info, String birthday, String gender, String married, String work) {
        // Sends the same value as trackUserInfo; only the event id differs.
        EventTracker.trackEventWithParams("plug_login_user_info", profile(info, birthday, gender, married, work));
    }

    public static void trackUserInfo(TalvavanUserInFo info, String birthday, String gender, String married, String work) {
        EventTracker.trackEventWithParams("plug_change_user_info", profile(info, birthday, gender, married, work));
    }

    public static void trackUserId(TalvavanUserInFo info) {
        // The user id is sent as the event's value.
        EventTracker.trackEventWithParams("plug_login_user_id", info.getUserId());
    }

    public static void trackLogout() {
        EventTracker.trackEvent("plug_login_exit");
    }

    public static void trackRegister() {
        EventTracker.trackEvent("plug_register_success");
    }

    private static String profile(TalvavanUserInFo info, String birthday, String gender, String married, String work) {
        // String concatenation turns a null field into "null"; e.g. nickname Ann with "b", "g",
        // "m", "w" gives "Ann|b|g|m|w".
        return info.getNickName() + "|" + birthday + "|" + gender + "|" + married + "|" + work;
    }
}
