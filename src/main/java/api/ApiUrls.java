/*
 * Reads the host from ApiSigner on every call and lets ApiSigner join that host with the given
 * path.
 */
package api;

import app.api.ApiSigner;

/**
 * Addresses on the algorithm server.
 */
public final class ApiUrls {

    private ApiUrls() {
    }

    public static String getHost() {
        return ApiSigner.getHost();
    }

    public static String buildUrl(String path) {
        return ApiSigner.buildUrl(getHost(), path);
    }
}
