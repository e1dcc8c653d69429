/*
 * Center popup that inflates a VB binding, keeps its root in y, and adds it to the center
 * container with centered gravity.
 */
package oms.mmc.fastdialog.core

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.core.CenterPopupView
import binding.ViewBindingInflater

open class RCenterPopupView<VB : ViewBinding> protected constructor(context: Context) : CenterPopupView(context) {
    protected lateinit var viewBinding: VB

    override fun J() {
        viewBinding = ViewBindingInflater.inflate(
            this,
            LayoutInflater.from(context),
            centerPopupContainer
        )!! as VB
        y = viewBinding.root
        // The cast requires the root to already carry FrameLayout.LayoutParams; if they are null
        // or of another type, this line throws.
        val lp = y.layoutParams as FrameLayout.LayoutParams
        lp.gravity = Gravity.CENTER
        centerPopupContainer.addView(y, lp)
    }
}
