/*
 * A spacer view whose measured height is always the status bar height from ActivityHelper, while
 * its width follows the default resolution of the width spec.
 */
package oms.mmc.fastlist.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import helper.ActivityHelper

class StatusBarHeightView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr) {

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val activityHelper = ActivityHelper.statusBarHeight(context)
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            activityHelper
        )
    }
}
