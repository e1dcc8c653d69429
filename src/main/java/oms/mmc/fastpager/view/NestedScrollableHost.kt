/*
 * Lets a ViewPager2 inside this layout scroll while the layout itself sits within another
 * ViewPager2. On each intercepted event it finds the nearest ancestor ViewPager2 and the first
 * direct ViewPager2 child. It records the down point, then on moves toggles
 * requestDisallowInterceptTouchEvent on its parent. The outer pager gets the gesture only when the
 * drag runs across its axis or the inner pager cannot scroll further.
 */
package oms.mmc.fastpager.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

open class NestedScrollableHost constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Pixels a finger must move before the scaled deltas below count as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /** 内部的 ViewPager2 */
    private val child: View?
        get() {
            // Rescanned on every access and limited to direct children, so a deeper ViewPager2 is
            // not found.
            for (i in 0 until childCount) {
                val v = getChildAt(i)
                if (v is ViewPager2) return v
            }
            return null
        }

    /**
     * 向上寻找最近的一个 ViewPager2
     * @return 找到的 ViewPager2，找不到时返回 null
     */
    private val parentViewPager: ViewPager2?
        get() {
            // Walks up until it reaches a ViewPager2 or a parent that is not a View, which yields
            // null.
            var v: View? = parent as? View?
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View?
            }
            return v as? ViewPager2
        }

    private var initialX = 0.0f
    private var initialY = 0.0f

    /**
     * 上下或左右方向上是否能继续滑动
     */
    private fun canScrollInDirection(orientation: Int, direction: Float): Boolean {
        // Content moves opposite to the finger, so the sign is flipped: a drag with dx = +30 asks
        // canScrollHorizontally(-1). Unknown orientations throw.
        val tempDirection = -sign(direction).toInt()

        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(tempDirection) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(tempDirection) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * 处理父View的滑动拦截
     */
    private fun updateParentIntercept(event: MotionEvent) {
        val viewPager = this.parentViewPager
        if (viewPager == null) {
            return
        }
        val orientation = viewPager.orientation

        // 判断方向
        if (!canScrollInDirection(orientation, -1f) && !canScrollInDirection(orientation, 1f)) {
            // 两个方向都不能滚动时不处理
            return
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = event.x
                initialY = event.y
                val child = child ?: return

                // Only a down inside the child's vertical span claims the gesture; the move step
                // can hand it back.
                if (initialY > child.top && initialY < child.bottom) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - initialX
                val dy = event.y - initialY

                val isHorizontal = (orientation == ViewPager2.ORIENTATION_HORIZONTAL)
                // Halving the delta along the outer pager's axis makes a drag parallel only when
                // that delta is over twice the other. For a horizontal pager, dx = 40 and dy = 30
                // give 20 against 30, which counts as perpendicular.
                val dx_ = abs(dx) * if (isHorizontal) .5f else 1f
                val dy_ = abs(dy) * if (isHorizontal) 1f else .5f

                // Below touch slop on both scaled axes the state set at down stays.
                if (dx_ > touchSlop || dy_ > touchSlop) {
                    if (isHorizontal == (dy_ > dx_)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // A parallel drag stays with the inner pager while it can still scroll
                        // that way; at its edge the outer pager may take the gesture.
                        if (canScrollInDirection(orientation, if (isHorizontal) dx else dy)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs for each event before interception is decided, so the parent flag is updated in time;
     * the return value is left to ConstraintLayout.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        updateParentIntercept(e)
        return super.onInterceptTouchEvent(e)
    }
}
