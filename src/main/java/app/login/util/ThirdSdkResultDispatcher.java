/*
 * Gives callers one shared instance to pass activity results to; its onActivityResult body is
 * empty, so each call returns without reading its arguments.
 */
package app.login.util;

import android.content.Intent;

/**
 * Hands the login page's activity results on to the sign-in SDKs (Facebook, Google). Those SDKs are not
 * present here (their sign-in reports "not available"), so no result has anywhere to go.
 */
public class ThirdSdkResultDispatcher {

    private static final ThirdSdkResultDispatcher INSTANCE = new ThirdSdkResultDispatcher();

    public static ThirdSdkResultDispatcher getInstance() {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
