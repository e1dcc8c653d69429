/*
 * Marker contract: LogPickLifecycleCallbacks calls startAppLogPick when an implementing activity
 * is created.
 */
package com.velviria.lamandys.liba_datapick.compent;

/**
 * An activity that reports the user to the data-pick (analytics) log when it is created; see
 * {@link LogPickLifecycleCallbacks}.
 */
public interface LogPickLifecycleObserver {

    void startAppLogPick();
}
