/*
 * Gives callers one shared instance to pass activity results to; its onActivityResult body is
 * empty, so each call returns without reading its arguments.
 */
package app.login.util;

import android.content.Intent;

/**
 * Hands the login page's activity results on to the social SDKs (WeChat, QQ, Weibo). Those SDKs are not
 * present here (their sign-in reports "not available"), so no result has anywhere to go.
 */
public class SocialSdkResultDispatcher {

    private static final SocialSdkResultDispatcher INSTANCE = new SocialSdkResultDispatcher();

    public static SocialSdkResultDispatcher getInstance() {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
