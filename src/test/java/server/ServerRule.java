/*
 * A JUnit rule that starts a StandInServer on a free port before each test, puts its URL in
 * app.server, and undoes both afterwards. post sends a body the way the app would and returns the
 * answer as text.
 */
package server;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Starts the stand-in server around a test (or a test class) and points the app at it through app.server. */
public final class ServerRule extends ExternalResource {

    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system choose, so no fixed port has to be free.
        server = StandInServer.start(0);
        System.setProperty("app.server", server.getUrl());
    }

    @Override
    protected void after() {
        server.stop();
        // Cleared after the stop so that code running later does not read this server's URL.
        System.clearProperty("app.server");
    }

    public String getUrl() {
        return server.getUrl();
    }

    /** Stops the server before the test ends, so that it cannot be reached. */
    public void stop() {
        // app.server still names this URL, so the app's requests to it fail to connect for the
        // rest of the test.
        server.stop();
    }

    /** Posts the body to the path as the app would, with the token under the header when there is one; the answer as text. */
    public String post(String path, String body, String type, String header, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(getUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        // A null token sends no extra header, and header is read only when a token is given.
        if (token != null) {
            c.setRequestProperty(header, token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException for an error status, so only a successful answer
        // comes back as text.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
