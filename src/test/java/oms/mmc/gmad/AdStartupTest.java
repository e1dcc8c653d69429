/*
 * Robolectric checks three things. Starting the application brings up Firebase, Adjust and Umeng
 * and registers the activity lifecycle callbacks. The current activity is tracked. The
 * rewarded-video screen settles into its failure state when no ad network answers. Private SDK and
 * framework fields are read by reflection through field.
 */
package oms.mmc.gmad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustInstance;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.talvavan.lib.base.manager.AdjustLifecycleCallbacks;
import com.umeng.commonsdk.utils.UMUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import oms.mmc.gmad.adview.open.AppOpenManager;

/** The ad, push and analytics SDKs the app starts, and the rewarded-video screen with no ad network. */
@RunWith(RobolectricTestRunner.class)
public class AdStartupTest {

    @Test
    public void appStartsTheSdks() throws ReflectiveOperationException {
        Application app = ApplicationProvider.getApplicationContext();
        // Idling the main looper runs the tasks the application queued while starting, so the SDK
        // state is read after them.
        shadowOf(Looper.getMainLooper()).idle();
        // FireBaseManager.init: Firebase with its analytics, and the push token request.
        assertFalse(FirebaseApp.getApps(app).isEmpty());
        assertNotNull(FirebaseApp.getInstance().get(AnalyticsConnector.class));
        // Adjust.onCreate gave the SDK its activity handler.
        assertNotNull(field(AdjustInstance.class, "activityHandler").get(Adjust.getDefaultInstance()));
        // Umeng must hold the key from the app's own string resource, so the SDK was initialised
        // with it.
        assertEquals(app.getString(R.string.umeng_app_key), UMUtils.getAppkey(app));
        // The app-open ad and the Adjust sessions follow the activities.
        List<Class<?>> callbacks = new ArrayList<>();
        // mActivityLifecycleCallbacks is Application's private list. Only the classes are kept, so
        // the check does not depend on which instances were registered.
        for (Object callback : (List<?>) field(Application.class, "mActivityLifecycleCallbacks").get(app)) {
            callbacks.add(callback.getClass());
        }
        assertTrue(callbacks.contains(AppOpenManager.class));
        assertTrue(callbacks.contains(AdjustLifecycleCallbacks.class));
    }

    /**
     * getDeclaredField finds only fields declared on owner itself, not inherited ones, and throws
     * NoSuchFieldException for an absent name. setAccessible lets a private field be read.
     */
    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** AdManager.initAd, called by the application, keeps the current activity for the splash ad. */
    @Test
    public void activitiesAreRecorded() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), ActivityRecordManager.Companion.getInstance().getCurrentActivity());
        // After destroy the record must no longer hold this activity. assertNotSame passes whether
        // it now holds null or another activity.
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
        // With no ad network the load fails while the looper idles, so the views read below show
        // the failure state.
        shadowOf(Looper.getMainLooper()).idle();
        WatchGoogleVideoActivity activity = controller.get();
        ProgressBar progress = activity.findViewById(R.id.WatchVideo_progressBar);
        TextView tip = activity.findViewById(R.id.WatchVideo_tvLoadTip);
        // Four checks show that no reward was given: the progress bar is hidden, the tip shows the
        // load-failure text, the activity stays open, and the result code is still the default
        // RESULT_CANCELED.
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(context.getString(R.string.video_load_fail), tip.getText().toString());
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
