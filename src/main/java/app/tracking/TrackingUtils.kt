/*
 * Passes an event name and its optional track point on to EventTracker unchanged.
 */
package app.tracking

import com.talvavan.lib.base.utils.EventTracker

/** Sends the click events of the home blocks, with the block's track point as parameters. */
object TrackingUtils {
    /**
     * Lets Java call TrackingUtils.trackEvent without going through INSTANCE.
     */
    @JvmStatic
    fun trackEvent(eventName: String, trackPoint: String?) {
        EventTracker.trackEventWithParams(eventName, trackPoint)
    }
}
