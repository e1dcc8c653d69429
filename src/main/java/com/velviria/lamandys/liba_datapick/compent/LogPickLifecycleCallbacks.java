/*
 * Starts the data-pick log for every activity that implements LogPickLifecycleObserver, at the
 * moment the activity is created. All other lifecycle events are ignored.
 */
package com.velviria.lamandys.liba_datapick.compent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by the Application: when an activity that is a {@link LogPickLifecycleObserver} is
 * created, it starts its log pick.
 */
public class LogPickLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // An activity recreated after a configuration change passes through onActivityCreated
        // again, so startAppLogPick runs again for it. Activities without the interface are
        // skipped.
        if (activity instanceof LogPickLifecycleObserver) {
            ((LogPickLifecycleObserver) activity).startAppLogPick();
        }
    }

    /**
     * The remaining callbacks do nothing. The interface requires each of them to be implemented.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
