/*
 * Drives OrderRecordActivity through a failed first load and then paging. A StandInServer is
 * started and stopped to get a port that refuses connections, and the list shows its retry view. A
 * server then starts on that same port, twelve orders are posted for one contact, and the retry
 * and scrolling are checked through the adapter's item count.
 */
package paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.talvavan.appqingmingjieming.Screens.waitFor;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.OrderRecordActivity;
import server.StandInServer;

/** The paged BaZi order list: a failed first load with its retry, then page after page to the end. */
@RunWith(RobolectricTestRunner.class)
public class OrderListPagingTest {

    /**
     * Set only once the reachable server starts inside the test, so tearDown checks it for null.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("app.server");
    }

    @Test
    public void failedLoadRetriesThenPagesToTheEnd() throws Exception {
        // Starting and stopping gives a port number that the later server reuses. The URL already
        // in app.server then becomes reachable without being changed.
        StandInServer gone = StandInServer.start(0);
        int port = gone.getPort();
        gone.stop();
        System.setProperty("app.server", "http://127.0.0.1:" + port);
        try (ActivityScenario<OrderRecordActivity> scenario = ActivityScenario.launch(OrderRecordActivity.class)) {
            scenario.onActivity(activity -> {
                try {
                    // The first load to the closed port must fail and show the retry view before
                    // anything is posted.
                    assertTrue(waitFor(() -> activity.findViewById(R.id.base_list_error_refresh) != null, 10000));
                    server = StandInServer.start(port);
                    // Twelve services bought for one contact: two pages of ten.
                    StringBuilder services = new StringBuilder();
                    for (int i = 1; i <= 12; i++) {
                        services.append(i > 1 ? "," : "").append("{\"service\":\"bzpp_caiyunfenxi\",\"order_sn\":\"P")
                                .append(i).append("\"}");
                    }
                    // The contact and its orders are posted straight to the server before the
                    // retry, so the retry is the first load that sees them.
                    post(server.getUrl() + "/bazi/v1/contacts", "{\"name\":\"分页\",\"gender\":1,\"birthday\":\"1990031508\","
                            + "\"services\":[" + services + "]}");
                    activity.findViewById(R.id.base_list_error_refresh).performClick();
                    // Ten orders and the footer; the second page loads once the end of the first is reached.
                    assertTrue(waitFor(() -> count(activity) == 11, 10000));
                    RecyclerView list = activity.findViewById(R.id.base_list_view);
                    // Position 10 is the footer, the end of page one, and reaching it starts the
                    // next page's load.
                    list.scrollToPosition(10);
                    assertTrue(waitFor(() -> count(activity) == 13, 10000));
                    list.scrollToPosition(12);
                    shadowOf(Looper.getMainLooper()).idle();
                    View footer = list.getLayoutManager().findViewByPosition(12);
                    // Positions 0 to 11 hold orders and position 12 the footer. With no more pages
                    // the footer is GONE, and position 11 holds the twelfth order, P12.
                    assertEquals(View.GONE, footer.getVisibility());
                    TextView orderId = list.getLayoutManager().findViewByPosition(11).findViewById(R.id.question_orderid);
                    assertTrue(orderId.getText().toString().contains("P12"));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    private static int count(Activity activity) {
        RecyclerView shown = activity.findViewById(R.id.base_list_view);
        // Gives -1 while the list is not yet in the layout, so waitFor keeps polling instead of
        // failing on null.
        return shown == null ? -1 : shown.getAdapter().getItemCount();
    }

    private static void post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and reads the status, and any code other than 200
        // fails the test.
        assertEquals(200, connection.getResponseCode());
    }

}
