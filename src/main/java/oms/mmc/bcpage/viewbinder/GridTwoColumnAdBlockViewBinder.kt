/*
 * Lays an ad block's content out as a two-column grid. The decoration is handed the count 2, the
 * same as the GridLayoutManager, plus the block's bottom and vertical margins converted from dp to
 * pixels.
 */
package oms.mmc.bcpage.viewbinder

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AdBlockItemDecoration
import app.ext.dpToPx
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel

open class GridTwoColumnAdBlockViewBinder(
    activity: FragmentActivity,
    config: BCPageConfig
) : AbstractAdBlockViewBinder(activity, config) {

    override fun createItemDecoration(item: AdBlockModel): RecyclerView.ItemDecoration {
        return AdBlockItemDecoration(
            0,
            item.bottom.dpToPx(),
            "grid_vertical_type",
            2,
            item.blockVerticalMargin.dpToPx()
        )
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Keep equal to the decoration's column count of 2.
        return GridLayoutManager(mActivity, 2)
    }
}
