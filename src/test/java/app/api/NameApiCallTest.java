/*
 * Subscribes to NameApi calls and waits on two references until either a result or an error
 * arrives. A ServerRule gives each test its own server. The second test points the app at a server
 * that has already stopped.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.model.HttpParams;
import com.talvavan.appqingmingjieming.Screens;
import com.talvavan.lib.base.name.bean.ApiDalvinoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import call.ApiCall;
import server.ServerRule;
import server.StandInServer;

/** A name-API request as an ApiCall: the body read into its bean, or the failure handed on. */
@RunWith(RobolectricTestRunner.class)
public class NameApiCallTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static HttpParams birth() {
        HttpParams params = new HttpParams();
        params.put("birthday", "2024-02-10 12");
        params.put("gender", "male");
        // Sent as request parameters; the gender assertion below expects "male" to come back as 1.
        params.put("filter", "dalvino,bazipaipan");
        return params;
    }

    private static void await(AtomicReference<?> a, AtomicReference<?> b) throws InterruptedException {
        // Polls for up to 10000 ms until either reference is set; the assertions then tell which
        // one it was.
        Screens.waitFor(() -> a.get() != null || b.get() != null, 10000);
    }

    @Test
    public void theAnswerArrivesAsItsBean() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();

        ApiCall<ApiDalvinoBean> call = NameApi.getInstance().getBaziBase("test", birth());
        // Subscribing starts the request; the result and the error land in separate references.
        call.subscribe(result::set, error::set);
        await(result, error);

        assertNull(error.get());
        ApiDalvinoBean bean = (ApiDalvinoBean) result.get();
        assertEquals(1, bean.getData().getGender());
        assertNotNull(bean.getData().getYongShenText());
    }

    @Test
    public void aServerThatCannotBeReachedEndsTheCallWithTheError() throws Exception {
        // Port 0 takes any free port, and stopping the server at once leaves a URL where nothing
        // listens.
        StandInServer gone = StandInServer.start(0);
        gone.stop();
        // Sets app.server to that URL for the request below.
        System.setProperty("app.server", gone.getUrl());
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();

        NameApi.getInstance().<ApiDalvinoBean>getBaziBase("test", birth()).subscribe(result::set, error::set);
        await(result, error);

        assertNull(result.get());
        // The refused connection arrives as an IOException, with no result before it.
        assertTrue(error.get() instanceof IOException);
    }
}
