/*
 * Drawer popup that data-binds getImplLayoutId() and adds the binding root to the drawer content
 * container.
 */
package oms.mmc.fastdialog.core.data

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil
import com.lxj.xpopup.core.DrawerPopupView

open class RDDrawerPopupView<DB>() : DrawerPopupView()
where DB: ViewDataBinding{

    protected lateinit var binding : DB

    override fun J() {
        // Passing false keeps the root unattached, so the following addView attaches it only once.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getImplLayoutId(), drawerContentContainer, false)
        drawerContentContainer.addView(binding.root)
    }
}
