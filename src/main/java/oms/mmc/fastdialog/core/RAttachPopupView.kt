/*
 * Attach popup whose content view comes from a VB binding inflated into the attach container, then
 * added to it.
 */
package oms.mmc.fastdialog.core

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.core.AttachPopupView
import binding.ViewBindingInflater

open class RAttachPopupView<VB :ViewBinding> : AttachPopupView(){

    /**
     * Reading this before J() assigns it throws UninitializedPropertyAccessException.
     */
    protected lateinit var viewBinding :VB
    override fun J() {
        viewBinding = ViewBindingInflater.inflate(
            this,
            LayoutInflater.from(context),
            attachPopupContainer
        )!! as VB
        attachPopupContainer.addView(viewBinding.root)
    }
}
