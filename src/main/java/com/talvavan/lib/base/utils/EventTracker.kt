/*
 * Sends analytics events. Revenue goes only to Adjust. Named events go to Firebase and then to
 * StatisticsAgent, with the same name and optional params text.
 */
package com.talvavan.lib.base.utils

import android.os.Bundle
import android.text.TextUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import oms.mmc.fast.base.util.AppContextHolder
import oms.mmc.gmad.event.FireBaseEventUpload
import stats.StatisticsAgent

object EventTracker {
    @JvmStatic
    fun trackRevenue(revenue: Double, currency: String?, orderId: String?, productId: String?) {
        val purchaseEvent =
            AdjustEvent("YOUR_ADJUST_EVENT_TOKEN")
        purchaseEvent.setRevenue(revenue, currency)
        // Joins both ids with '#': orderId A1 and productId P9 give A1#P9, and a null id appears
        // as the text null.
        purchaseEvent.setOrderId("$orderId#$productId")
        Adjust.trackEvent(purchaseEvent)
    }

    @JvmStatic
    fun trackEvent(eventName: String?) {
        trackEventWithParams(eventName, null)
    }

    @JvmStatic
    fun trackEventWithParams(eventName: String?, params: String?) {
        val context = AppContextHolder.instance.context
        // Null or empty params upload without a bundle; otherwise the text travels under the
        // single key params.
        if (TextUtils.isEmpty(params)) {
            // eventName must not be null, since !! throws before any upload.
            FireBaseEventUpload.uploadEvent(context, eventName!!)
        } else {
            val bundle = Bundle()
            bundle.putString("params", params)
            FireBaseEventUpload.uploadEvent(context, eventName!!, bundle)
        }
        StatisticsAgent.onEvent(context, eventName, params)
    }
}
