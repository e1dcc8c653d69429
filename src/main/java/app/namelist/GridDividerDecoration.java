/*
 * Draws grid dividers for a RecyclerView using two themed drawables: an outer one along the grid's
 * edges and an inner one between cells. getItemOffsets reserves space around each item from its
 * adapter position. onDraw then paints horizontal strips (drawDividersPrimary) and afterwards
 * vertical strips (drawDividersSecondary) into that space. Position tests come from a shared set
 * of predicates. Most of them answer true only under GridLayoutManager. isRightEdge and
 * isBottomRow also handle StaggeredGridLayoutManager by its orientation. The drawing passes index
 * children by getChildAt order, so an index matches an adapter position only when the attached
 * children start at position 0.
 */
package app.namelist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.talvavan.appqingmingjieming.R;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Index 0 is read as the inner divider and index 1 as the outer one, so this array's order
     * fixes which drawable is which.
     */
    private static final int[] ATTRS = {R.attr.nameInnerDivider, R.attr.nameOuterDivider};
    private Drawable innerDivider;
    private Drawable outerDivider;

    public GridDividerDecoration(Context context) {
        // Both drawables are resolved once from the context's theme. The TypedArray is recycled
        // right after the two reads.
        TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        this.innerDivider = typedArray.getDrawable(0);
        this.outerDivider = typedArray.getDrawable(1);
        typedArray.recycle();
    }

    /**
     * Returns -1 for any other layout manager. No predicate reaches its modulo with that value,
     * because each grid-specific branch is skipped for other managers.
     */
    private int getSpanCount(RecyclerView currentParent) {
        RecyclerView.LayoutManager layoutManager = currentParent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return -1;
    }

    /**
     * Example with 5 spans: positions 0, 5, 10, ... are first-column cells.
     */
    private boolean isFirstColumn(RecyclerView parent, int pos, int mSpanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            if (pos % mSpanCount == 0) {
                return true;
            }
            return false;
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * Example with 5 spans: positions 0-4 form the first row.
     */
    private boolean isFirstRow(RecyclerView parent, int pos, int mSpanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            if (pos < mSpanCount) {
                return true;
            }
            return false;
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * Grid and vertical staggered layouts: (pos + 1) % span == 0 marks the last column, e.g. 4, 9,
     * 14 with 5 spans. Horizontal staggered (orientation other than 1): positions from count -
     * count % span onward match. 12 items and 5 spans give 10 and 11; a count that is a multiple
     * of span matches nothing.
     */
    private boolean isRightEdge(RecyclerView parent, int pos, int mSpanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % mSpanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == 1) {
                if ((pos + 1) % mSpanCount == 0) {
                    return true;
                }
            } else if (pos >= childCount - (childCount % mSpanCount)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Grid: the last span-count positions, e.g. 30-34 for 35 items and 5 spans. With 12 items and
     * 5 spans the range is 7-11, so cells above a short last row also match. Vertical staggered
     * uses count - count % span instead, and horizontal staggered uses the last-column test.
     */
    private boolean isBottomRow(RecyclerView parent, int pos, int mSpanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if (pos >= childCount - mSpanCount) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == 1) {
                if (pos >= childCount - (childCount % mSpanCount)) {
                    return true;
                }
            } else if ((pos + 1) % mSpanCount == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only exact when the last row is full: 35 items and 5 spans give 30. With 12 items the match
     * is 7.
     */
    private boolean isFirstInLastRow(RecyclerView parent, int pos, int mSpanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            if (pos == childCount - mSpanCount) {
                return true;
            }
            return false;
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * True only for position 0 under GridLayoutManager.
     */
    private boolean isFirstItem(RecyclerView parent, int pos, int mSpanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            if (pos == 0) {
                return true;
            }
            return false;
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * Compares against the count passed in: the adapter count from getItemOffsets, the child count
     * from the draw passes.
     */
    private boolean isLastItem(RecyclerView parent, int pos, int mSpanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            if (pos + 1 == childCount) {
                return true;
            }
            return false;
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * Example with 5 spans: position 4 is the top-right cell.
     */
    private boolean isFirstRowEnd(RecyclerView parent, int pos, int mSpanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            if (pos + 1 == mSpanCount) {
                return true;
            }
            return false;
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * Paints horizontal lines. Each first-row child adds an outer strip at y = 0. Each bottom-row
     * child adds an outer strip under itself, and every other child adds an inner strip under
     * itself. Outer strips start at x = 0, so later children redraw over earlier ones and the line
     * ends up reaching the last such child's right edge.
     */
    public void drawDividersPrimary(Canvas c, RecyclerView parent) {
        int totalCount = parent.getChildCount();
        int mSpanCount = getSpanCount(parent);
        for (int i = 0; i < totalCount; i++) {
            RecyclerView.LayoutParams params;
            int top;
            int bottom;
            if (isFirstRow(parent, i, mSpanCount, totalCount)) {
                View child = parent.getChildAt(i);
                params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = 0;
                // Adding the outer width carries the top line across the vertical divider that
                // sits to the right of the child.
                int right = child.getRight() + params.rightMargin + this.outerDivider.getIntrinsicWidth();
                top = 0;
                bottom = top + this.outerDivider.getIntrinsicHeight();
                this.outerDivider.setBounds(left, top, right, bottom);
                this.outerDivider.draw(c);
            }
            if (isBottomRow(parent, i, mSpanCount, totalCount)) {
                View child = parent.getChildAt(i);
                params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = 0;
                int right = child.getRight() + params.rightMargin + this.outerDivider.getIntrinsicWidth();
                int top2 = child.getBottom() + params.bottomMargin;
                bottom = top2 + this.outerDivider.getIntrinsicHeight();
                top = top2;
                this.outerDivider.setBounds(left, top, right, bottom);
                this.outerDivider.draw(c);
            } else {
                View child = parent.getChildAt(i);
                params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getLeft() - params.leftMargin;
                // The inner strip is widened by the inner width so it also covers the crossing
                // with the vertical inner divider on the right.
                int right = child.getRight() + params.rightMargin + this.innerDivider.getIntrinsicWidth();
                int top3 = child.getBottom() + params.bottomMargin;
                bottom = top3 + this.innerDivider.getIntrinsicHeight();
                top = top3;
                this.innerDivider.setBounds(left, top, right, bottom);
                this.innerDivider.draw(c);
            }
        }
    }

    /**
     * Paints vertical lines. Every child gets an inner strip against its right side, spanning its
     * own height. A first-column child also gets an outer strip at x = 0, and a right-edge child
     * gets an outer strip over its inner one. Both outer strips run from y = 0 down to that
     * child's bottom, so lower rows extend the line drawn for upper ones.
     */
    public void drawDividersSecondary(Canvas c, RecyclerView parent) {
        int totalCount = parent.getChildCount();
        int mSpanCount = getSpanCount(parent);
        for (int i = 0; i < totalCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            int left = child.getRight() + params.rightMargin;
            int right = left + this.innerDivider.getIntrinsicWidth();
            this.innerDivider.setBounds(left, top, right, bottom);
            this.innerDivider.draw(c);
            if (isFirstColumn(parent, i, mSpanCount, totalCount)) {
                // The variables are reused with swapped meaning here: right holds the strip's left
                // edge (0) and left holds its right edge. The bounds come out as (0, 0,
                // outerWidth, bottom).
                right = 0;
                bottom = parent.getChildAt(i).getBottom() + params.bottomMargin;
                left = right + this.outerDivider.getIntrinsicWidth();
                this.outerDivider.setBounds(right, 0, left, bottom);
                this.outerDivider.draw(c);
            } else if (isRightEdge(parent, i, mSpanCount, totalCount)) {
                View child2 = parent.getChildAt(i);
                bottom = child2.getBottom() + params.bottomMargin;
                left = child2.getRight() + params.rightMargin;
                right = left + this.outerDivider.getIntrinsicWidth();
                this.outerDivider.setBounds(left, 0, right, bottom);
                this.outerDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int pos, RecyclerView parent) {
        // Uses the adapter's full item count, unlike the draw passes, so edge cells are identified
        // even when they are not attached.
        int mSpanCount = getSpanCount(parent);
        int adapterChildCount = parent.getAdapter().getItemCount();
        // The order matters because the tests overlap. With 35 items and 5 spans: position 0 gets
        // outer left and top; 4 gets outer top and right; 30 gets outer left and bottom; 34 gets
        // outer right and bottom, although it is also bottom row and right edge. A left inset
        // appears only in the first column and a top inset only in the first row. Elsewhere the
        // previous cell's right or bottom inset forms the gap.
        if (isFirstItem(parent, pos, mSpanCount, adapterChildCount)) {
            outRect.set(this.outerDivider.getIntrinsicWidth(), this.outerDivider.getIntrinsicHeight(), this.innerDivider.getIntrinsicWidth(), this.innerDivider.getIntrinsicHeight());
        } else if (isFirstRowEnd(parent, pos, mSpanCount, adapterChildCount)) {
            outRect.set(0, this.outerDivider.getIntrinsicHeight(), this.outerDivider.getIntrinsicWidth(), this.innerDivider.getIntrinsicHeight());
        } else if (isFirstInLastRow(parent, pos, mSpanCount, adapterChildCount)) {
            outRect.set(this.outerDivider.getIntrinsicWidth(), 0, this.innerDivider.getIntrinsicWidth(), this.outerDivider.getIntrinsicHeight());
        } else if (isLastItem(parent, pos, mSpanCount, adapterChildCount)) {
            outRect.set(0, 0, this.outerDivider.getIntrinsicWidth(), this.outerDivider.getIntrinsicHeight());
        } else if (isFirstRow(parent, pos, mSpanCount, adapterChildCount)) {
            outRect.set(0, this.outerDivider.getIntrinsicHeight(), this.innerDivider.getIntrinsicWidth(), this.innerDivider.getIntrinsicHeight());
        } else if (isFirstColumn(parent, pos, mSpanCount, adapterChildCount)) {
            outRect.set(this.outerDivider.getIntrinsicWidth(), 0, this.innerDivider.getIntrinsicWidth(), this.innerDivider.getIntrinsicHeight());
        } else if (isBottomRow(parent, pos, mSpanCount, adapterChildCount)) {
            outRect.set(0, 0, this.innerDivider.getIntrinsicWidth(), this.outerDivider.getIntrinsicHeight());
        } else if (isRightEdge(parent, pos, mSpanCount, adapterChildCount)) {
            outRect.set(0, 0, this.outerDivider.getIntrinsicWidth(), this.innerDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, this.innerDivider.getIntrinsicWidth(), this.innerDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal strips are drawn first, so vertical strips land on top where the two cross.
        drawDividersPrimary(c, parent);
        drawDividersSecondary(c, parent);
    }
}
