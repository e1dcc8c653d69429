/*
 * A FrameLayout that the user can drag inside its parent, which can snap to the nearer side on
 * release. onMeasure caches the parent's size and padding. onTouchEvent uses these values to clamp
 * each move and to choose the snap target. A GestureDetector turns taps into clickListener calls,
 * while a drag of 2 px or more consumes the gesture instead.
 */
package oms.mmc.bcview.drag

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import kotlin.math.min
import kotlin.math.sqrt
import oms.mmc.bcview.R

open class MoveFrameLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 拖动后是否需要自动返回
     */
    var attach: Boolean = true

    /**
     * 是否可以拖动
     */
    var drag: Boolean = true


    /**
     * These are set from the parent's measured size in onMeasure and stay 0 until the first
     * measure.
     */
    private var parentWidth = 0
    private var parentHeight = 0

    /**
     * These shadow View's padding getters and hold the parent's padding, not this view's own.
     */
    private var paddingLeft = 0
    private var paddingRight = 0
    private var paddingTop = 0
    private var paddingBottom = 0

    /**
     * Horizontal margin kept free at both edges so that an overshooting snap stays inside the
     * parent. It is 0 unless onMeasure sets it.
     */
    private var overshootOffset = 0f


    private val parentLocation = IntArray(2)

    private var downX = 0f
    private var downY = 0f

    private var moved = false

    private var interpolator: Interpolator
    private val gestureDetector: GestureDetector
    var clickListener: OnClickListener? = null


    init {
        readAttributes(context, attrs)
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent) = true

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                clickListener?.onClick(this@MoveFrameLayout)
                return true
            }
        })
        interpolator = DecelerateInterpolator()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.MoveFrameLayout).apply {
            attach = getBoolean(R.styleable.MoveFrameLayout_IsAttach, true)
            drag = getBoolean(R.styleable.MoveFrameLayout_IsDrag, true)
            // Both flags default to true when the attribute is absent.
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        (parent as? ViewGroup)?.run {
            getLocationOnScreen(parentLocation)
            parentHeight = measuredHeight
            parentWidth = measuredWidth
            this@MoveFrameLayout.paddingLeft = getPaddingLeft()
            this@MoveFrameLayout.paddingRight = getPaddingRight()
            this@MoveFrameLayout.paddingTop = getPaddingTop()
            this@MoveFrameLayout.paddingBottom = getPaddingBottom()
            interpolator.run {
                if (this is OvershootInterpolator || this is AnticipateOvershootInterpolator) {
                    // This is 8% of half the parent width. For example, a 1080 px parent gives 540
                    // * 0.08 = 43.2 px.
                    overshootOffset = (parentWidth / 2.0f) * 0.08f
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (drag) {
            // Keeps ancestors such as scroll containers from taking over the rest of this gesture.
            parent.requestDisallowInterceptTouchEvent(true)
            val x = ev.x
            val y = ev.y
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    moved = false
                    downX = x
                    downY = y
                }
                MotionEvent.ACTION_MOVE -> {
                    // x and y are relative to this view, which follows the finger. So dx and dy
                    // measure the offset from the last placement, not from the original press.
                    val dx = x - downX
                    val dy = y - downY
                    if (!moved) {
                        moved = (sqrt((dx * dx + dy * dy).toDouble()) >= 2)
                    }
                    val nowX = getX() + dx
                    val nowY = getY() + dy

                    // Example: a parent 1080 wide, a view 200 wide and no padding or offset give x
                    // clamped to 0..880. The vertical range has no overshoot margin.
                    val leftBorder = paddingLeft + overshootOffset
                    val rightBorder = parentWidth - getWidth() - paddingRight - overshootOffset
                    val topBorder = paddingTop.toFloat()
                    val bottomBorder = parentHeight - getHeight() - paddingBottom

                    val finalX = if (nowX < leftBorder) leftBorder else min(nowX.toDouble(), rightBorder.toDouble()).toFloat()
                    val finalY = if (nowY < topBorder) topBorder else min(nowY.toDouble(), bottomBorder.toDouble()).toFloat()

                    setX(finalX)
                    setY(finalY)
                }
                MotionEvent.ACTION_UP -> {
                    if (attach) {
                        // rawX, a screen coordinate, is compared with half the parent width. The
                        // view then animates over 400 ms to the left or right edge, inset by
                        // padding and offset.
                        if (ev.rawX <= parentWidth / 2.0f) {
                            animate().setInterpolator(interpolator).setDuration(400).x(paddingLeft + overshootOffset).start()
                        } else {
                            animate().setInterpolator(interpolator).setDuration(400).x(parentWidth - getWidth() - paddingRight - overshootOffset).start()
                        }
                    }
                }
            }
        }

        // Once moved is set, events skip the detector, so a drag never counts as a tap. Otherwise
        // the detector, which claims every down, fires clickListener on a single tap.
        return moved || gestureDetector.onTouchEvent(ev)
    }
}
