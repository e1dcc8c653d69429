/*
 * Keeps a shared list of live activities, fed by AdManager's lifecycle callbacks, so the newest
 * one still present can be read back.
 */
package oms.mmc.gmad

import android.app.Activity
import java.util.ArrayList
import kotlin.LazyThreadSafetyMode

class ActivityRecordManager private constructor() {

    private val activities = ArrayList<Activity>(1)

    fun addActivity(activity: Activity) {
        this.activities.add(activity)
    }

    /**
     * Returns the last entry added and not yet removed, or null when the list is empty.
     */
    val currentActivity: Activity?
        get() = if (activities.size > 0) {
            activities[activities.size - 1]
        } else {
            null
        }

    fun removeActivity(activity: Activity) {
        this.activities.remove(activity)
    }

    companion object {
        val instance : ActivityRecordManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            ActivityRecordManager()
        }
    }
}
