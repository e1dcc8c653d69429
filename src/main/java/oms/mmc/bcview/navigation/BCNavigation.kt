/*
 * A RadioGroup that notifies a shared app listener each time it builds child layout params from
 * XML attributes, then falls back to the standard RadioGroup result.
 */
package oms.mmc.bcview.navigation

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup
import app.listener.AppListeners

class BCNavigation : RadioGroup {
    companion object

    var vBCNavigationGroup: RadioGroup? = null

    var vBCNavigationTabList: MutableList<RadioButton> = mutableListOf()

    private var activity: Activity? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        // This runs for each child inflated from XML with attributes, and the listener is told
        // before the parent creates that child's params.
        AppListeners.generateLayoutParamsListener?.onGenerateLayoutParams(activity, false)
        return super.generateLayoutParams(attrs)
    }


}
