/*
 * Draws a weekly chart of six horizontal grid lines and a seven-point polyline with a dot at each
 * point. onMeasure splits the measured size into seven columns and six rows. setupData stores the
 * values and requests a redraw. onDraw paints the grid and then the curve from those shared sizes.
 */
package oms.mmc.app.eightcharacters.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.ext.dpToPxFloat

class DailyFortuneWeekChartView : View {
    private val gridPaint: Paint
    private val linePaint: Paint
    private var width = 0
    private var height = 0
    private var columnWidth = 0
    private var rowHeight = 0
    private val dataList = ArrayList<Int>(7)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        gridPaint = Paint()
        gridPaint.color = Color.parseColor("#dddddd")
        gridPaint.strokeWidth = dpToPxFloat(0.6f)
        gridPaint.isAntiAlias = true
        linePaint = Paint()
        linePaint.color = Color.parseColor("#D2A871")
        linePaint.isAntiAlias = true
    }

    private fun drawGrid(canvas: Canvas) {
        for (i in 0..5) {
            // Line i sits i rows up from the bottom; with height 600, rowHeight is 100 and lines
            // fall at y 550, 450 … 50.
            val mark = height - i * rowHeight - rowHeight / 2f
            canvas.drawLine(
                0f,
                mark,
                width.toFloat(),
                mark,
                gridPaint
            )
        }
    }

    private fun drawCurve(canvas: Canvas) {
        val path = Path()
        val end = 7
        // With fewer or more than seven values no curve is drawn, though the grid still is.
        if (dataList.size != end) return
        for (i in 0 until end) {
            val x = columnWidth / 2f + i * columnWidth
            val y = (6 - dataList[i]) * rowHeight + rowHeight / 2f
            if (i == 0) {
                path.moveTo(x, y)
            } else {
                path.lineTo(x, y)
            }
            // The style is set back to filled for each dot because the path drawing below leaves
            // the paint in STROKE.
            linePaint.style = Paint.Style.FILL_AND_STROKE
            canvas.drawCircle(
                x,
                y,
                dpToPxFloat(7f),
                linePaint
            )
        }
        linePaint.strokeWidth = dpToPxFloat(2f)
        linePaint.style = Paint.Style.STROKE
        canvas.drawPath(path, linePaint)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            drawGrid(this)
            drawCurve(this)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)
        // Integer division drops leftover pixels. Width 700 gives columns of 100, so point i is at
        // x = 50 + 100i.
        columnWidth = width / 7
        rowHeight = height / 6
    }

    fun setupData(list: List<Int>) {
        this.dataList.clear()
        this.dataList.addAll(list)
        invalidate()
    }
}
