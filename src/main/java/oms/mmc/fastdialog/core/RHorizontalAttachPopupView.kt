/*
 * Horizontal attach popup that inflates a VB binding and adds its root to the attach container.
 */
package oms.mmc.fastdialog.core

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.core.HorizontalAttachPopupView
import binding.ViewBindingInflater

open class RHorizontalAttachPopupView<VB> : HorizontalAttachPopupView()
where VB: ViewBinding{

    /**
     * Unset until J() runs; earlier reads throw UninitializedPropertyAccessException.
     */
    protected lateinit var viewBinding : VB
    override fun J() {
        viewBinding = ViewBindingInflater.inflate(
            this,
            LayoutInflater.from(context),
            attachPopupContainer
        )!! as VB
        attachPopupContainer.addView(viewBinding.root)
    }
}
