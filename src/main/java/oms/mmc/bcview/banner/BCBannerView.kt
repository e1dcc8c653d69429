/*
 * Shows a rotating banner picked from a list of BCData entries. The load callback stores the
 * model's list and passes it to the onDataLoaded hook. It then selects the entry at the current
 * index through nextBanner, and an empty or missing list hides the view. Every resource lookup
 * also notifies the shared layout-params listener.
 */
package oms.mmc.bcview.banner

import listeners.AppListeners
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import common.config.ConfigHolder
import oms.mmc.repository.dto.model.BCData
import oms.mmc.repository.dto.model.BCModel

open class BCBannerView constructor(
        context: Context, attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {

    /**
     * While null, nextBanner returns at once and leaves both the visibility and the index
     * unchanged.
     */
    private var activity: Activity? = null

    private var bannerList: List<BCData>? = null

    /**
     * This is the position in bannerList, and it wraps back to 0 whenever it reaches the list
     * size.
     */
    private var index: Int = 0

    private fun nextBanner(config: ConfigHolder?, first: Boolean) {
        if (activity == null) {
            return
        }
        val size = bannerList?.size ?: 0
        if (size == 0) {
            visibility = View.GONE
            return
        }
        // Only an advancing call moves forward, so the first call after a load keeps the current
        // index. Example: with size 3 and index 2, first true gives 3, which wraps to 0.
        if (first) {
            index++
        }
        if (index >= bannerList!!.size) {
            index = 0
        }
        bannerList?.getOrNull(index) ?: return
        // an available entry cannot be shown by this view
        throw NullPointerException()
    }

    protected open fun onDataLoaded(list: List<BCData>?) {

    }

    override fun getResources(): Resources {
        val bcViewListener = AppListeners.generateLayoutParamsListener
        bcViewListener?.onGenerateLayoutParams(activity, false)
        return super.getResources()
    }

    private class LoadBannerDataCallback(private val view: BCBannerView, config: ConfigHolder?) {

        /**
         * This replaces any earlier list without resetting index, so a new load resumes from the
         * stored position.
         */
        operator fun invoke(data: BCModel?) {
            val bc = data?.data
            view.bannerList = bc?.list?.toList()
            view.onDataLoaded(view.bannerList)
            view.nextBanner(null, false)
        }
    }

    private class NextBannerViewCallback(
            config: ConfigHolder?,
            private val data: BCData,
            private val view: BCBannerView
    ) {
        operator fun invoke(it: View) {
            throw NullPointerException()
        }
    }
}
