/*
 * Drawer popup that inflates a VB binding and appends its root to the drawer content container.
 */
package oms.mmc.fastdialog.core

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.core.DrawerPopupView
import binding.ViewBindingInflater

/**
 * DrawerPopupView 的 ViewBinding 封装
 */
open class RDrawerPopupView<VB :ViewBinding>() : DrawerPopupView() {

    /**
     * Assigned in J(); reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var viewBinding : VB

    override fun J() {
        viewBinding = ViewBindingInflater.inflate(
            this,
            LayoutInflater.from(context),
            drawerContentContainer
        )!! as VB
        drawerContentContainer.addView(viewBinding.root)
    }
}
