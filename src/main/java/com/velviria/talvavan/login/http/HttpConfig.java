/*
 * Builds login server URLs: getUrl picks the sandbox or live host by the static flag, maps it
 * through ServerHost.of and appends the path.
 */
package com.velviria.talvavan.login.http;

import app.config.ServerHost;

/** Where the login server is: the sandbox host while isSandbox is set. */
public class HttpConfig {

    /**
     * Read on every getUrl call, so a change affects only requests built afterwards.
     */
    public static boolean isSandbox = false;

    public static String getUrl(String path) {
        return ServerHost.of(isSandbox ? "https://sandbox-passport.example" : "https://passport.example") + path;
    }
}
