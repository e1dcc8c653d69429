/*
 * Writes a phone number into the profile kept by LoginMsgHandler's shared instance.
 */
package com.velviria.talvavan.login.http;

import android.content.Context;

import com.velviria.talvavan.login.core.LoginMsgHandler;

public class LoginHttpUtils {

    /** Keeps the phone the server just bound to the account in the stored profile. */
    public static void saveBoundPhone(Context context, String phone) {
        LoginMsgHandler.getInstance().saveUserPhone(phone);
    }
}
