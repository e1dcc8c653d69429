/*
 * Shows an ad block's content as a plain vertical list inside the card. It passes the block's
 * bottom and vertical margins, converted from dp to pixels, to the decoration and keeps the
 * default spanCount of -1.
 */
package oms.mmc.bcpage.viewbinder

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AdBlockItemDecoration
import app.ext.dpToPx
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel

open class LinearVerticalAdBlockViewBinder(
    activity: FragmentActivity,
    config: BCPageConfig
) : AbstractAdBlockViewBinder(activity, config) {

    override fun createItemDecoration(item: AdBlockModel): RecyclerView.ItemDecoration {
        return AdBlockItemDecoration(
            0,
            0,
            0,
            item.bottom.dpToPx(),
            "linear_vertical_type",
            item.blockVerticalMargin.dpToPx()
        )
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // The default orientation is vertical and items are not reversed.
        return LinearLayoutManager(mActivity)
    }
}
