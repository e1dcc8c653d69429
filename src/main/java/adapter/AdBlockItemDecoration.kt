/*
 * Gives each tile of an ad block its offsets from three things: its adapter position, the
 * adapter's current item count, and the layout type string fixed at construction. The first and
 * last tiles get the outer margins and the tiles in between get the gaps. Any type string other
 * than the two named ones is laid out as a vertical list.
 */
package adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the tiles inside an ad block, all in px. A linear list gets [left], [top], [right]
 * and [bottom] around the whole list and [space] between tiles; a grid of [spanCount] columns gets
 * [space] between rows, [left] between columns and [bottom] under the last row.
 */
class AdBlockItemDecoration(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int,
    private val type: String,
    private val space: Int,
    private val spanCount: Int = 1
) : RecyclerView.ItemDecoration() {

    /** Grid form: column gap, bottom of the last row, type, columns, row gap. */
    constructor(columnSpace: Int, bottom: Int, type: String, spanCount: Int, rowSpace: Int) :
            this(columnSpace, 0, 0, bottom, type, rowSpace, spanCount)

    /**
     * Offsets are worked out again from the count at layout time. Adding or removing items can
     * therefore change which tile counts as the last one. A view with no adapter position returns
     * early and keeps the offsets it came with.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position == RecyclerView.NO_POSITION) return
        val last = position == count - 1
        when (type) {
            "linear_horizontal_type" -> {
                // With 3 items, item 0 gets left before it and items 1 and 2 get space before
                // them. Item 2 alone also gets right after it.
                outRect.left = if (position == 0) left else space
                outRect.right = if (last) right else 0
                outRect.top = top
                outRect.bottom = bottom
            }
            "grid_vertical_type" -> {
                // With 3 columns and 7 items, lastRow is 6 / 3 = 2. Item 4 sits in row 1, column
                // 1, so it gets left as its column gap and space above it. Only item 6, in row 2,
                // gets bottom. The right offset is never set in this branch.
                val row = position / spanCount
                val lastRow = (count - 1) / spanCount
                outRect.left = if (position % spanCount == 0) 0 else left
                outRect.top = if (row == 0) 0 else space
                outRect.bottom = if (row == lastRow) bottom else 0
            }
            else -> {
                outRect.left = left
                outRect.right = right
                // A single item is both first and last, so it gets both top and bottom.
                outRect.top = if (position == 0) top else space
                outRect.bottom = if (last) bottom else 0
            }
        }
    }
}
