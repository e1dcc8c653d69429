package server;

import org.junit.rules.ExternalResource;

/** Starts the stand-in server around a test (or a test class) and points the app at it through app.server. */
public final class ServerRule extends ExternalResource {

    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(0);
        System.setProperty("app.server", server.getUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("app.server");
    }

    public String getUrl() {
        return server.getUrl();
    }
}
