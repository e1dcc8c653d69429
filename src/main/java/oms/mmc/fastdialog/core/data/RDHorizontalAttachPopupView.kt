/*
 * Horizontal attach popup that data-binds getImplLayoutId() and adds the root to the attach
 * container.
 */
package oms.mmc.fastdialog.core.data

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil
import com.lxj.xpopup.core.HorizontalAttachPopupView

open class RDHorizontalAttachPopupView<DB> : HorizontalAttachPopupView()
where DB : ViewDataBinding{

    /**
     * Set in J(); reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding : DB
    override fun J() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),getImplLayoutId(), attachPopupContainer, false)
        attachPopupContainer.addView(binding.root)
    }

}
