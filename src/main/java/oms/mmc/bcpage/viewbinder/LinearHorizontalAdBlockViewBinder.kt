/*
 * Shows an ad block's content as one horizontally scrolling row. It differs from the vertical
 * variant in three places: the layout manager orientation, the horizontal margin fed to the
 * decoration, and the spanCount handed to each content binder.
 */
package oms.mmc.bcpage.viewbinder

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AdBlockItemDecoration
import app.ext.dpToPx
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel

open class LinearHorizontalAdBlockViewBinder(
    activity: FragmentActivity,
    config: BCPageConfig
) : AbstractAdBlockViewBinder(activity, config) {

    /**
     * Overrides the default -1, so every content binder of a horizontal block receives -2.
     */
    override val spanCount: Int
        get() = -2

    override fun createItemDecoration(item: AdBlockModel): RecyclerView.ItemDecoration {
        // Spacing uses blockHorizontalMargin rather than the vertical margin the other variants
        // pass.
        return AdBlockItemDecoration(
            0,
            0,
            0,
            item.bottom.dpToPx(),
            "linear_horizontal_type",
            item.blockHorizontalMargin.dpToPx()
        )
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
    }
}
