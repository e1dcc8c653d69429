/*
 * Bottom popup whose content view comes from a VB binding inflated into the bottom container, then
 * added to it.
 */
package oms.mmc.fastdialog.core

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.core.BottomPopupView
import binding.ViewBindingInflater

open class RBottomPopupView<VB : ViewBinding> : BottomPopupView() {

    protected lateinit var viewBinding : VB
    /**
     * The !! makes a null inflation result fail here, before any root is added.
     */
    override fun J() {
        viewBinding = ViewBindingInflater.inflate(
            this,
            LayoutInflater.from(context),
            bottomPopupContainer
        )!! as VB
        bottomPopupContainer.addView(viewBinding.root)
    }
}
