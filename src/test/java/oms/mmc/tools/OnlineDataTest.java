package oms.mmc.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import lorvavia.SpUtils;
import server.StandInServer;

/** Online parameters: loaded once from the server, read from the stored copy, kept on failure. */
@RunWith(RobolectricTestRunner.class)
public class OnlineDataTest {

    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("app.server");
    }

    private static String load(String appId) throws InterruptedException {
        AtomicReference<String> data = new AtomicReference<>();
        OnlineData.getInstance().loadParams(appId, data::set);
        long end = System.currentTimeMillis() + 10000;
        while (data.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return data.get();
    }

    @Test
    public void paramsComeFromTheServerAndMissingKeysGiveTheDefault() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("app.server", server.getUrl());

        String body = load("demo_app");

        assertEquals("demo_app", new org.json.JSONObject(body).getString("appid"));
        assertEquals("{\"type\":\"fullScreenAd\"}", OnlineData.getInstance().getParamOrDefault("index_ad_config", "x"));
        assertEquals("fallback", OnlineData.getInstance().getParamOrDefault("no_such_key", "fallback"));
    }

    @Test
    public void failedLoadKeepsTheStoredParams() throws Exception {
        SpUtils.putString("onlineData", "{\"login_goProfile\":\"false\"}");
        StandInServer gone = StandInServer.start(0);
        gone.stop();
        System.setProperty("app.server", gone.getUrl());

        String body = load("demo_app");

        assertEquals("{\"login_goProfile\":\"false\"}", body);
        assertEquals("false", OnlineData.getInstance().getParamOrDefault("login_goProfile", "true"));
    }
}
