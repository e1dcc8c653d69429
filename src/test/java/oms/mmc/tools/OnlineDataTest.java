/*
 * Checks OnlineData against the StandInServer that ServerRule starts. load waits for the JSON text
 * the callback delivers. getParamOrDefault reads a key from the loaded parameters, or gives the
 * default when the key is absent.
 */
package oms.mmc.tools;

import static org.junit.Assert.assertEquals;

import com.talvavan.appqingmingjieming.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import lorvavia.SpUtils;
import server.ServerRule;
import server.StandInServer;

/** Online parameters: loaded once from the server, read from the stored copy, kept on failure. */
@RunWith(RobolectricTestRunner.class)
public class OnlineDataTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * loadParams answers through a callback, so the text goes into an AtomicReference and waitFor
     * polls it against its 10000 limit. If nothing arrives in time, null is returned.
     */
    private static String load(String appId) throws InterruptedException {
        AtomicReference<String> data = new AtomicReference<>();
        OnlineData.getInstance().loadParams(appId, data::set);
        Screens.waitFor(() -> data.get() != null, 10000);
        return data.get();
    }

    @Test
    public void paramsComeFromTheServerAndMissingKeysGiveTheDefault() throws Exception {

        String body = load("demo_app");

        assertEquals("demo_app", new org.json.JSONObject(body).getString("appid"));
        // A parameter whose value is itself JSON comes back as that JSON's text.
        assertEquals("{\"type\":\"fullScreenAd\"}", OnlineData.getInstance().getParamOrDefault("index_ad_config", "x"));
        assertEquals("fallback", OnlineData.getInstance().getParamOrDefault("no_such_key", "fallback"));
    }

    @Test
    public void failedLoadKeepsTheStoredParams() throws Exception {
        // A stored copy under onlineData is written first. Then a server is started and stopped at
        // once, so app.server names a URL that refuses connections, replacing the rule's server
        // for this test.
        SpUtils.putString("onlineData", "{\"login_goProfile\":\"false\"}");
        StandInServer gone = StandInServer.start(0);
        gone.stop();
        System.setProperty("app.server", gone.getUrl());

        String body = load("demo_app");

        // When the load fails, the callback gets the stored text unchanged and its keys stay
        // readable.
        assertEquals("{\"login_goProfile\":\"false\"}", body);
        assertEquals("false", OnlineData.getInstance().getParamOrDefault("login_goProfile", "true"));
    }
}
