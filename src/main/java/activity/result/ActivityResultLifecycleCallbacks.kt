/*
 * Implements the activity lifecycle callbacks with empty bodies and holds a process-wide registry
 * in its companion, from which findLauncher resolves launcher holders by the activity's intent
 * extra.
 */
package activity.result

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import java.util.LinkedHashMap

/**
 * Keeps the launchers that activities look up by their "activityResultApi" intent extra.
 */
class ActivityResultLifecycleCallbacks : Application.ActivityLifecycleCallbacks{

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /**
         * LinkedHashMap keeps insertion order; the map is not synchronized, so concurrent writers
         * need outside locking.
         */
        val registry: MutableMap<String, ActivityResultLauncherHolder<Intent, ActivityResult>> = LinkedHashMap()
    }
}
