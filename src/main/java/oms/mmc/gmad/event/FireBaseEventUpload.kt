/*
 * Sends named analytics events to Firebase Analytics through one FirebaseAnalytics instance. The
 * first upload creates it from the given context and later uploads reuse it. The one-argument
 * overload sends an empty parameter bundle.
 */
package oms.mmc.gmad.event

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

object FireBaseEventUpload {
    private var analytics: FirebaseAnalytics? = null

    private fun initAnalytics(context: Context) {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(context)
        }
    }

    fun uploadEvent(context: Context, eventName: String) {
        uploadEvent(context, eventName, Bundle())
    }

    fun uploadEvent(context: Context, eventName: String, params: Bundle) {
        if (analytics == null) {
            initAnalytics(context)
        }
        analytics!!.logEvent(eventName, params)
    }
}
