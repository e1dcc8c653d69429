/*
 * Loads an app-open ad and shows it whenever the whole process comes to the foreground. The
 * constructor registers for activity callbacks, which keep currentActivity pointing at the latest
 * started or resumed activity, and for process lifecycle events, whose ON_START calls
 * showAdIfAvailable. That method either shows a cached ad that is under four hours old or starts a
 * fetch. After a shown ad is dismissed, the cache is cleared and a new load begins.
 */
package oms.mmc.gmad.adview.open;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView;

/**
 * 开屏Ad的加载与展示
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Static, so each new manager replaces the unit id used by the later fetches of every
     * instance.
     */
    private static String adUnitId = "";
    /**
     * Static flag shared across instances. It is set once the ad is on screen and cleared on
     * dismissal, so a second ON_START during display shows nothing.
     */
    private static boolean showingAd = false;
    private final Application application;
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;
    private long loadTimeMillis = 0;

    private final AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenManager(Application application, String liuId) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        adUnitId = liuId;

        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                // Stamp the load time so isAdAvailable can expire the ad later.
                loadTimeMillis = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Age check in milliseconds: with numHours 4 the limit is 14,400,000, so an ad loaded 3 hours
     * ago (10,800,000) is fresh and one loaded 5 hours ago is not.
     */
    private boolean isLoadTimeFresh(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTimeMillis;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public void fetchAd() {
        // A fresh cached ad makes a new request unnecessary; an expired one gets replaced by the
        // load below.
        if (isAdAvailable()) {
            return;
        }
        AdRequest request = createAdRequest();
        // orientation 1: portrait
        AppOpenAd.load(
                application,
                adUnitId,
                request,
                1,
                this.loadCallback);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && isLoadTimeFresh(4L);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    public void showAdIfAvailable() {
        // Another full-screen ad, or the splash ad, being up blocks this one; in that case the
        // else branch fetches instead of showing.
        boolean blocked = FullScreenAdView.Companion.isFullScreenShowingAd() || FullScreenAdView.Companion.isSplashAd();

        if (!showingAd && isAdAvailable() && !blocked) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dismissal drops the used ad and reloads, so the next foreground has
                            // one ready.
                            appOpenAd = null;
                            showingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            showingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        } else {
            fetchAd();
        }
    }
}
