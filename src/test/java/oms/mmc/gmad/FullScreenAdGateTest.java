package oms.mmc.gmad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.gmad.ad.view.base.BaseAdView;
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView;
import oms.mmc.gmad.video.GoogleInterstitialVideoLifeCallback;

/** The ad gates when no ad network answers: the full-screen waterfall and the rewarded interstitial. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAdGateTest {

    @Test
    public void fullScreenWaterfallReportsEveryAdTriedAndShowsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        FullScreenAdView adView = new FullScreenAdView(activity);
        adView.setUpSettings("ca-app-pub-3940256099942544/1033173712", null);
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
        shadowOf(Looper.getMainLooper()).idle();
        // With only a Google unit the waterfall holds one ad; its load fails, so one was tried.
        assertEquals("[start, failed 1]", events.toString());
        assertFalse(adView.isLoadSuccessCanShow());

        adView.showAd(null);
        assertEquals("still loading", events.get(events.size() - 1));
    }

    @Test
    public void rewardedInterstitialNoFillCallsLoadFailOnceWithoutRetry() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> failures = new ArrayList<>();
        List<Object> rewards = new ArrayList<>();
        GoogleInterstitialVideoLifeCallback callback =
                new GoogleInterstitialVideoLifeCallback(activity, "ca-app-pub-3940256099942544/5354046379");
        callback.setLoadFailCallback(message -> {
            failures.add(message);
            return kotlin.Unit.INSTANCE;
        });
        callback.setGetRewardCallback(item -> {
            rewards.add(item);
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failures.size());

        // Asking to show starts one more load, which fails the same way; no reward is given.
        callback.showRewardAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, failures.size());
        assertEquals(0, rewards.size());
    }
}
