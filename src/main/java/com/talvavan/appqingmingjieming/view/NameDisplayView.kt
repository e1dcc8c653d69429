/*
 * Draws a row of hanZi entries, one per fixed-width column, with optional wuXing entries below
 * them, with text sizes scaled to the screen. Construction works out a scale from the activity's
 * screen size and then sets up the paints with it. applyData, which setData calls after turning
 * its list into an array, replaces the three text lists, takes the column count from the hanZi
 * count, and asks for layout and a redraw. onMeasure sizes the view from contentWidth and
 * contentHeight and writes the measured size back into them. onDraw paints the hanZi row and then
 * the wuXing row from the stored lists.
 */
package com.talvavan.appqingmingjieming.view

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import app.ext.spToPx
import com.talvavan.appqingmingjieming.R
import util.ScreenUtils
import lorvavia.DensityUtil

class NameDisplayView(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {

    /**
     * Pixel sizes come from DensityUtil.dpToPx once, at construction; each column is columnWidth
     * wide, so the content width is columnWidth times the column count.
     */
    private val columnWidth: Int = DensityUtil.dpToPx(context, 38f)
    private val hanZiRowHeight: Int = DensityUtil.dpToPx(context, 40f)
    private val pinYinRowHeight: Int = DensityUtil.dpToPx(context, 25f)
    private val wuXingRowHeight: Int = DensityUtil.dpToPx(context, 16f)

    /**
     * Starts at 3 and is replaced by the hanZi count in applyData.
     */
    private var columnCount = 3

    private val pinYinList = ArrayList<String>(4)
    private val hanZiList = ArrayList<String>(4)
    private val wuXingList = ArrayList<String>(4)

    /**
     * Multiplies each text size, so init must run initScale before initPaints or the paints would
     * use 1.0.
     */
    private var scale = 1.0f

    private val hanZiPaint = Paint()
    private val pinYinPaint = Paint()
    private val wuXingPaint = Paint()
    private val bgPaint = Paint()
    private val linePaint = Paint()

    /**
     * init and applyData set these, but onMeasure then overwrites both with the measured size
     * minus padding.
     */
    private var contentWidth = 0f
    private var contentHeight = 0f


    init {
        initScale()
        contentWidth = columnWidth * columnCount.toFloat()
        contentHeight = pinYinRowHeight + hanZiRowHeight.toFloat()
        initPaints()
    }

    private fun drawHanZi(canvas: Canvas) {
        // Each glyph is centred in its column: x is the column centre minus half the first glyph's
        // bounds width, e.g. columnWidth 114, index 1, width 80 gives 114 + 57 - 40 = 131; y is
        // half a hanZi row below the pinYin row, moved up by half the bounds height.
        var y = pinYinRowHeight + hanZiRowHeight / 2f

        val rect = Rect()
        hanZiList.forEachIndexed { index, hz ->
            hanZiPaint.getTextBounds(hz, 0, 1, rect)
            //分别计算每个汉字中心应该放置的位置
            canvas.drawText(
                hz,
                (index * columnWidth + columnWidth / 2 - rect.width() / 2).toFloat(),
                y - rect.height() / 2,
                hanZiPaint
            )
        }
    }

    private fun drawWuXing(canvas: Canvas) {
        // The baseline is half a wuXing row below the hanZi row height, moved down by half the
        // bounds height; empty entries are skipped so their column stays blank, and only the first
        // character's bounds are measured.
        var y = hanZiRowHeight + wuXingRowHeight / 2f

        val rect = Rect()
        wuXingList.forEachIndexed { index, wx ->

            if (wx.isEmpty()) return@forEachIndexed
            wuXingPaint.getTextBounds(wx, 0, 1, rect)
            //分别计算每个五行文字中心应该放置的位置
            canvas.drawText(
                wx,
                index * columnWidth + columnWidth / 2f - rect.width() / 2,
                y + rect.height() / 2,
                wuXingPaint
            )
        }
    }

    private fun initPaints() {

        hanZiPaint.apply {
            textSize = 28.spToPx * scale
            color = resources.getColor(R.color.main_color_03)
            typeface = Typeface.DEFAULT_BOLD
            isAntiAlias = true
        }

        pinYinPaint.apply {
            // This size does not go through spToPx as the other two do, so it is 35 raw pixels
            // times scale.
            textSize = 35 * scale
            color = resources.getColor(R.color.main_color_999)
            isAntiAlias = true
        }
        wuXingPaint.apply {
            textSize = 12.spToPx * scale
            color = resources.getColor(R.color.main_color_999)
            isAntiAlias = true
        }
        bgPaint.apply {
            isAntiAlias = true
        }
        linePaint.apply {
            color = Color.parseColor("#33979797")
            // Half of one dp in pixels, e.g. 3 px per dp gives a 1.5 px stroke.
            strokeWidth = DensityUtil.dpToPx(context, 1f) / 2f
            style = Paint.Style.STROKE
        }
    }

    private fun initScale() {
        // Both calls cast the context, so the view must be created with an Activity context.
        val screenWidth = ScreenUtils.getScreenWidth(context as Activity).toFloat()
        val screenHeight = ScreenUtils.getScreenHeight(context as Activity).toFloat()
        val hScale = screenWidth / 1080
        val vScale = screenHeight / 1920
        // Takes the smaller of the width ratio to 1080 and the height ratio to 1920, e.g. a
        // 1080x2340 screen gives 1.0 and 1.21875, so scale is 1.0.
        scale = hScale.coerceAtMost(vScale)
    }

    fun setData(
        pingYin: Array<String>?,
        hanZi: List<String>,
        wuXing: Array<String>?
    ) {
        applyData(pingYin, hanZi.toTypedArray(), wuXing)
    }

    fun applyData(
        pingYin: Array<String>?,
        hanZi: Array<String>,
        wuXing: Array<String>?
    ) {
        // The column count follows hanZi alone; pinYin and wuXing arrays are stored as given,
        // whatever their length.
        columnCount = hanZi.size
        contentWidth = columnWidth * columnCount.toFloat()
        pinYinList.clear()
        hanZiList.clear()
        wuXingList.clear()

        pingYin?.let { pinYinList.addAll(it) }
        hanZiList.addAll(hanZi)
        wuXing?.let { wuXingList.addAll(it) }

        // Only a null wuXing changes the height, to one hanZi row; a non-null array keeps whatever
        // contentHeight was last set by init or onMeasure.
        if (wuXing == null) {
            contentHeight = hanZiRowHeight.toFloat()
        }

        // requestLayout reruns onMeasure for the new width, and invalidate makes onDraw paint the
        // new lists.
        requestLayout()
        invalidate()
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            drawHanZi(it)
            drawWuXing(it)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        var measuredW = MeasureSpec.getSize(widthMeasureSpec)
        // When the mode is not EXACTLY, the width is content plus padding and is not capped by an
        // AT_MOST size.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            measuredW = (contentWidth + paddingLeft + paddingRight).toInt()
        }
        var measuredH = MeasureSpec.getSize(heightMeasureSpec)
        val hModel = MeasureSpec.getMode(heightMeasureSpec)
        if (hModel != MeasureSpec.EXACTLY) {
            val height = (contentHeight + paddingTop + paddingBottom).toInt()
            // Only the height is capped under AT_MOST, e.g. a content height of 65 with a limit of
            // 50 gives 50.
            measuredH = if (hModel == MeasureSpec.AT_MOST) {
                height.coerceAtMost(measuredH)
            } else {
                height
            }
        }

        // Writing the result back means the next non-exact measure reuses this size unless
        // applyData sets a new width first.
        contentWidth = measuredW - paddingLeft.toFloat() - paddingRight
        contentHeight = measuredH - paddingTop.toFloat() - paddingBottom
        setMeasuredDimension(measuredW, measuredH)

    }

}
