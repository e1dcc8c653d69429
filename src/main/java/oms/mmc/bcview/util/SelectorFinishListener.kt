/*
 * Turns two loaded images into a tab button's top icon. The loading tasks fill shared references
 * with the drawables, and onFinish combines them into a checked/unchecked selector sized from the
 * item's data.
 */
package oms.mmc.bcview.util

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.widget.Button
import ext.dpToPx
import kotlin.jvm.internal.Ref
import oms.mmc.fast.base.util.MultiAsyncTask
import oms.mmc.repository.dto.model.BCData

internal class SelectorFinishListener(private val loaderSelector: Ref.ObjectRef<Drawable?>, private val checkSelector: Ref.ObjectRef<Drawable?>, private val data: BCData, private val index: Int, private val button: Button) : MultiAsyncTask.OnTasksFinishListener {
    override fun onFinish() {
        // If either image failed to load, the button keeps its current icon and text.
        if (loaderSelector.element != null && checkSelector.element != null) {
            val selector = StateListDrawable()
            selector.addState(intArrayOf(android.R.attr.state_checked), checkSelector.element)
            selector.addState(intArrayOf(-android.R.attr.state_checked), loaderSelector.element)
            // The dp value from data is halved, so "48" gives 24dp, and text that does not parse
            // gives 0. A null value falls back to 24dp, or 44dp for index 2.
            val width = data.width?.let { ((it.toIntOrNull() ?: 0) / 2).dpToPx }
                ?: if (index != 2) 24.dpToPx else 44.dpToPx
            val height = data.height?.let { ((it.toIntOrNull() ?: 0) / 2).dpToPx }
                ?: if (index != 2) 24.dpToPx else 44.dpToPx
            selector.setBounds(0, 0, width, height)
            button.compoundDrawablePadding = 2.dpToPx
            button.setCompoundDrawables(null, selector, null, null)
            button.text = data.title
        }
    }

    override fun onTimeOut() {
    }
}
