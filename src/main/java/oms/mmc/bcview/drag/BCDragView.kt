/*
 * Drag banner that keeps two lists of BCData: the loaded model's list and a copy of it used for
 * selection. After a load, the callback stores both lists and reports them through onListsUpdated.
 * It then selects the entry at the current index with nextBanner, which hides the view when the
 * copy is empty. A size callback resizes the inner image and frame together, and generating layout
 * params notifies the shared listener first.
 */
package oms.mmc.bcview.drag

import listeners.AppListeners
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import common.config.DragConfig
import oms.mmc.repository.dto.model.BCData
import oms.mmc.repository.dto.model.BCModel

open class BCDragView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var activity: Activity? = null

    private var imageView: ImageView? = null

    private var frameLayout: FrameLayout? = null

    protected open var list: List<BCData>? = null

    /**
     * This is a snapshot made with toList, so nextBanner's size check and indexing read this copy
     * and not the model's list.
     */
    protected open var dataList: List<BCData>? = null

    open protected fun onListsUpdated(list: List<BCData>?, dataList: List<BCData>?) {

    }

    private var index: Int = 0

    /**
     * An advancing call moves the index forward, and the index wraps to 0 at the end. A null
     * activity skips everything.
     */
    open protected fun nextBanner(config: DragConfig, first: Boolean) {
        if (activity == null) {
            return
        }
        val size = dataList?.size ?: 0
        if (size == 0) {
            visibility = View.GONE
            return
        }
        if (first) {
            index++
        }
        if (index >= dataList!!.size) {
            index = 0
        }
        dataList?.getOrNull(index) ?: return
        // an available entry cannot be shown by this view
        throw NullPointerException()
    }

    /**
     * The getter always returns null and the setter discards its value.
     */
    open protected var config: DragConfig?
        get() = null
        set(config) {
        }

    override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams {
        val bcViewListener = AppListeners.generateLayoutParamsListener
        bcViewListener?.onGenerateLayoutParams(activity, false)
        return super.generateLayoutParams(attrs)
    }

    private class LoadDragViewDataCallback(private val view: BCDragView, private val config: DragConfig?) {

        operator fun invoke(data: BCModel?) {
            val bc = data?.data
            view.list = bc?.list
            view.dataList = view.list?.toList()
            view.onListsUpdated(view.list, view.dataList)
            // The config given at construction must be non-null here, or the !! throws.
            view.nextBanner(config!!, false)
        }
    }

    private class NextBannerViewCallback(
            config: DragConfig?,
            private val data: BCData,
            private val view: BCDragView
    ) {
        operator fun invoke(it: View) {
            throw NullPointerException()
        }
    }

    private class NextBannerSizeCallback(private val view: BCDragView) {
        /**
         * The image's params change only if the image exists. The frame's params change and the
         * frame is returned, or null is returned when there is no frame.
         */
        operator fun invoke(width: Int, height: Int): FrameLayout? {
            val imageView1 = view.imageView
            if (imageView1 != null) {
                imageView1.layoutParams.width = width
                imageView1.layoutParams.height = height
            }
            return view.frameLayout?.apply {
                layoutParams.width = width
                layoutParams.height = height
            }
        }
    }
}
