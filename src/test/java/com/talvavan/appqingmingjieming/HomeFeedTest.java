/*
 * Runs HomeActivity against a local StandInServer whose address is passed in the app.server system
 * property before launch. The tests read the captions, pictures and banner order of the feed, and
 * the intents started by tiles and the top bar. A refused port must give the empty state and a
 * retry that loads once the server is back on that port. A socket that accepts but never answers
 * must give the error state.
 */
package com.talvavan.appqingmingjieming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;

import com.talvavan.appqingmingjieming.ui.activity.CommonInputUserInfoActivity;
import com.talvavan.appqingmingjieming.ui.activity.HomeActivity;
import com.talvavan.appqingmingjieming.ui.activity.PersonCenterActivity;
import com.talvavan.appqingmingjieming.ui.activity.QimingCollectionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.fastlist.view.TopBarView;
import oms.mmc.web.WebIntentParams;
import server.StandInServer;

/** The home feed: the stand-in's blocks, what a tile opens, and a failed load with its retry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w375dp-h740dp")
public class HomeFeedTest {

    /**
     * Set only by the tests that need it, and stopped after each test.
     */
    private StandInServer server;

    private ActivityScenario<HomeActivity> openHome(String serverUrl) {
        // The property must be set before launch because the app takes its server address while
        // starting.
        System.setProperty("app.server", serverUrl);
        return ActivityScenario.launch(HomeActivity.class);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // Clearing the property keeps one test's address from leaking into the next.
        System.clearProperty("app.server");
    }

    private static View content(HomeActivity activity) {
        return activity.findViewById(R.id.base_container);
    }

    /** The tile whose caption is the text: its picture takes the tap. */
    private static View tile(View root, String caption) {
        TextView text = Screens.findText(root, caption);
        assertNotNull("no tile " + caption, text);
        // The caption text and the picture share a parent, so the picture is found by id within
        // that parent.
        return ((ViewGroup) text.getParent()).findViewById(R.id.vAdBlockContentImage);
    }

    @Test
    public void homeShowsTheServedBlocks() throws Exception {
        // Port 0 lets the system choose a free port, and getUrl gives the address to use.
        server = StandInServer.start(0);
        try (ActivityScenario<HomeActivity> scenario = openHome(server.getUrl())) {
            scenario.onActivity(activity -> {
                View root = content(activity);
                try {
                    assertTrue(Screens.waitFor(() -> Screens.findText(root, "起名服务") != null, 10000));
                    // Tiles of the grids show the server's pictures.
                    assertTrue(Screens.waitFor(() -> Screens.images(root).size() >= 9, 10000));
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                List<String> texts = Screens.texts(root);
                assertTrue(texts.containsAll(List.of("起名服务", "小吉名", "大吉名", "推荐吉名", "天降吉名",
                        "名字测评", "更多", "姓名分析", "八字分析", "更多工具", "我的收藏", "起名知识")));
                // The banner comes first, after the spacer put above it.
                RecyclerView list = root.findViewById(R.id.vRecyclerView);
                // Child 0 is the spacer, so the banner is looked for in child 1.
                assertNotNull(list.getChildAt(1).findViewById(R.id.vAdBanner));
                // The last blocks are further down the list.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                // Scrolling only posts work, so the main looper is idled to bind the last rows
                // before their captions are looked up.
                shadowOf(Looper.getMainLooper()).idle();
                assertNotNull(Screens.findText(root, "起名指南"));
                assertNotNull(Screens.findText(root, "五行与名字"));
            });
        }
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        server = StandInServer.start(0);
        try (ActivityScenario<HomeActivity> scenario = openHome(server.getUrl())) {
            scenario.onActivity(activity -> {
                View root = content(activity);
                try {
                    assertTrue(Screens.waitFor(() -> Screens.findText(root, "我的收藏") != null, 10000));
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                tile(root, "推荐吉名").performClick();
                // getNextStartedActivity removes the intent it returns, so each later call sees
                // only the screen started by the most recent tap.
                Intent naming = shadowOf(activity).getNextStartedActivity();
                assertEquals(CommonInputUserInfoActivity.class.getName(), naming.getComponent().getClassName());
                assertEquals("qiming", naming.getStringExtra("inputType"));
                assertEquals("tuijian", naming.getStringExtra("qimingType"));

                tile(root, "姓名分析").performClick();
                assertEquals("name_analysis", shadowOf(activity).getNextStartedActivity().getStringExtra("inputType"));

                tile(root, "我的收藏").performClick();
                assertEquals(QimingCollectionActivity.class.getName(),
                        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

                tile(root, "起名知识").performClick();
                Intent web = shadowOf(activity).getNextStartedActivity();
                assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
                WebIntentParams params = web.getParcelableExtra(WebBrowserActivity.EXTRA_PARAMS);
                // Web tiles carry a page address built on the server address given at start.
                assertEquals(server.getUrl() + "/web/knowledge", params.getUrl());
                // Setting up the browser page for real shows what it loads: the address with a
                // channel parameter added, JavaScript turned on and both bridges registered.
                WebBrowserActivity page = Robolectric.buildActivity(WebBrowserActivity.class, web).setup().get();
                WebView pageView = page.findViewById(R.id.web_browser_webview);
                assertEquals(params.getUrl() + "?channel=10086", shadowOf(pageView).getLastLoadedUrl());
                assertTrue(pageView.getSettings().getJavaScriptEnabled());
                assertNotNull(shadowOf(pageView).getJavascriptInterface("lingjiWebApp"));
                assertNotNull(shadowOf(pageView).getJavascriptInterface("MMCWKEventClient"));

                ((TopBarView) root.findViewById(R.id.HomeIndex_topBar)).getRightContainer().performClick();
                assertEquals(PersonCenterActivity.class.getName(),
                        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            });
        }
    }

    @Test
    public void serverDownShowsRetryThatReloads() throws Exception {
        StandInServer gone = StandInServer.start(0);
        int port = gone.getPort();
        // Stopping the server at once leaves a port that refuses connections, and restarting later
        // on that same port makes the app's stored address work again.
        gone.stop();
        try (ActivityScenario<HomeActivity> scenario = openHome("http://127.0.0.1:" + port)) {
            scenario.onActivity(activity -> {
                View root = content(activity);
                try {
                    assertTrue(Screens.waitFor(() -> Screens.findText(root, "重新加载") != null, 10000));
                    // A refused request reaches the list as no blocks: its empty state, with the retry.
                    assertNotNull(Screens.findText(root, activity.getString(R.string.core_status_empty)));
                    assertEquals(null, Screens.findText(root, "起名服务"));
                    server = StandInServer.start(port);
                    // Tapping the retry must request the feed again without restarting the page.
                    Screens.findText(root, "重新加载").performClick();
                    assertTrue(Screens.waitFor(() -> Screens.findText(root, "起名服务") != null, 10000));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    public void serverThatNeverAnswersShowsTheErrorState() throws Exception {
        // The socket accepts connections but never reads or answers, so the request hangs instead
        // of being refused.
        try (ServerSocket silent = new ServerSocket(0)) {
            Thread accepting = new Thread(() -> {
                try {
                    while (true) {
                        Socket ignored = silent.accept();
                    }
                } catch (Exception closed) {
                    // the test is over
                }
            });
            // A daemon thread does not keep the JVM alive. accept throws once the socket is closed
            // at the end of the try, which ends the loop.
            accepting.setDaemon(true);
            accepting.start();
            try (ActivityScenario<HomeActivity> scenario = openHome("http://127.0.0.1:" + silent.getLocalPort())) {
                scenario.onActivity(activity -> {
                    View root = content(activity);
                    // Runs 11 seconds of scheduled main-looper work so the hung load has given up
                    // before the error text is looked for.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
                    assertNotNull(Screens.findText(root, activity.getString(R.string.core_status_error)));
                    assertNotNull(Screens.findText(root, "重新加载"));
                });
            }
        }
    }
}
