/*
 * Reads app.server on every call, so setting or clearing the property takes effect for the next
 * URL passed in.
 */
package app.config;

/**
 * The one setting that points the app's servers at a host: the system property {@code app.server}
 * (for example {@code http://127.0.0.1:8080}), which the start command and the tests set to the
 * stand-in server. While it is unset, each URL keeps the host that the code names.
 */
public final class ServerHost {

    private ServerHost() {
    }

    public static String of(String url) {
        String host = System.getProperty("app.server");
        if (host == null || host.isEmpty() || url == null) {
            return url;
        }
        // Replaces only the scheme and authority of an http or https URL and keeps the path, query
        // and fragment. A URL with any other scheme, or with no scheme, comes back unchanged.
        return url.replaceFirst("^https?://[^/?#]+", host);
    }
}
