/*
 * Passes activity pause and resume events to the Adjust SDK, and the other lifecycle callbacks do
 * nothing. Once registered on the Application, it reports the transitions of each activity.
 */
package com.talvavan.lib.base.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust

class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Each pause is matched by an Adjust.onResume when an activity resumes.
     */
    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityResumed(activity: Activity) {

        Adjust.onResume()
    }

}
