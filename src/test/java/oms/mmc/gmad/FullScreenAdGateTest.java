/*
 * Two Robolectric tests drive the ad gates with no ad network reachable. The first records the
 * listener events of a FullScreenAdView with one Google unit, then checks that showing it reports
 * that it is still loading. The second opens MiangeActivity against a StandInServer, taps the
 * rewarded trigger and checks that the impression block stays hidden.
 */
package oms.mmc.gmad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.talvavan.lib.base.bean.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.app.eightcharacters.activity.MiangeActivity;

import oms.mmc.gmad.ad.view.base.BaseAdView;
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView;
import server.StandInServer;

/** The ad gates when no ad network answers: the full-screen waterfall and the character page's rewarded block. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAdGateTest {

    @Test
    public void fullScreenWaterfallReportsEveryAdTriedAndShowsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        FullScreenAdView adView = new FullScreenAdView(activity);
        adView.setUpSettings("ca-app-pub-3940256099942544/1033173712", null);
        // Events are recorded in order as strings, so the whole sequence can be checked with one
        // comparison of the list's text.
        adView.addOnAdViewListener(new BaseAdView.AdViewListener() {
            @Override
            public void onStartRequest() {
                events.add("start");
            }

            @Override
            public void onAdFailed(int requestedNeedCount) {
                events.add("failed " + requestedNeedCount);
            }

            @Override
            public void onFullScreenAdViewStillLoading() {
                events.add("still loading");
            }
        });
        adView.start();
        // The load and its failure are delivered on the main looper, and idling it runs both
        // callbacks before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        // With only a Google unit the waterfall holds one ad; its load fails, so one was tried.
        assertEquals("[start, failed 1]", events.toString());
        assertFalse(adView.isLoadSuccessCanShow());

        // Nothing is loaded, so showAd shows no ad, and onFullScreenAdViewStillLoading arrives as
        // the newest event.
        adView.showAd(null);
        assertEquals("still loading", events.get(events.size() - 1));
    }

    /** The impression block of the character page opens only on an earned reward; with no ad it stays shut. */
    @Test
    public void characterImpressionStaysShutWhenTheRewardedAdFailsToLoad() throws Exception {
        // Port 0 lets the server take any free port. app.server points the app's requests at it,
        // and the finally block clears the property and stops the server so later tests start
        // without it.
        StandInServer server = StandInServer.start(0);
        System.setProperty("app.server", server.getUrl());
        Calendar birth = Calendar.getInstance();
        birth.set(1990, Calendar.MAY, 3, 14, 0, 0);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MiangeActivity.class)
                .putExtra("baziPerson", new Person("ad-test", "ad-test", false, "张三", 1, 0, birth.getTimeInMillis()))
                .putExtra("type", 0);
        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(intent)) {
            scenario.onActivity(activity -> {
                // onActivity runs on the main thread, so the looper is idled inside it to let the
                // page finish its startup work before any views are read.
                shadowOf(Looper.getMainLooper()).idle();
                View impression = activity.findViewById(R.id.baZiPersonAnalyzeXingGeFenXiYinXiang);
                assertEquals(View.GONE, impression.getVisibility());

                // Tapping the rating trigger asks for the rewarded ad. With no ad, the newest
                // dialog is already closed again, the impression stays GONE, and the trigger view
                // stays VISIBLE.
                activity.findViewById(R.id.baZiPersonAnalyzeXingGeFenXiHaoPing).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                assertEquals(View.GONE, impression.getVisibility());
                assertEquals(View.VISIBLE, activity.findViewById(R.id.baZiPersonAnalyzeXingGeFenXiHaoPingView).getVisibility());
            });
        } finally {
            System.clearProperty("app.server");
            server.stop();
        }
    }
}
