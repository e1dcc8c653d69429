package oms.mmc.gmad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.adjust.sdk.Adjust;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.umeng.commonsdk.utils.UMUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The ad, push and analytics SDKs the app starts, and the rewarded-video screen with no ad network. */
@RunWith(RobolectricTestRunner.class)
public class AdStartupTest {

    @Test
    public void appStartsTheSdks() {
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FirebaseApp.getApps(context).isEmpty());
        assertNotNull(MobileAds.getInitializationStatus());
        assertTrue(Adjust.isEnabled());
        assertEquals(context.getString(R.string.umeng_app_key), UMUtils.getAppkey(context));
    }

    /** AdManager.initAd, called by the application, keeps the current activity for the splash ad. */
    @Test
    public void activitiesAreRecorded() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), ActivityRecordManager.Companion.getInstance().getCurrentActivity());
        controller.pause().stop().destroy();
        assertNotSame(controller.get(), ActivityRecordManager.Companion.getInstance().getCurrentActivity());
    }

    @Test
    public void rewardedVideoThatFailsToLoadSaysSoAndGivesNoReward() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, WatchGoogleVideoActivity.class)
                .putExtra(WatchGoogleVideoActivity.KEY_VIDEO_UNIT_ID, "ca-app-pub-3940256099942544/5224354917");
        ActivityController<WatchGoogleVideoActivity> controller =
                Robolectric.buildActivity(WatchGoogleVideoActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        WatchGoogleVideoActivity activity = controller.get();
        ProgressBar progress = activity.findViewById(R.id.WatchVideo_progressBar);
        TextView tip = activity.findViewById(R.id.WatchVideo_tvLoadTip);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(context.getString(R.string.video_load_fail), tip.getText().toString());
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
