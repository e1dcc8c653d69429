/*
 * Attach popup whose content is data-bound: the layout from getImplLayoutId() is inflated and
 * added to the attach container.
 */
package oms.mmc.fastdialog.core.data

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil
import com.lxj.xpopup.core.AttachPopupView

/**
 * AttachPopupView 的 DataBinding 封装
 */
open class RDAttachPopupView<DB> : AttachPopupView()
where DB: ViewDataBinding{

    protected lateinit var binding : DB

    override fun J() {
        // Passing false leaves the root detached, so the next line adds it exactly once.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),getImplLayoutId(), attachPopupContainer, false)
        attachPopupContainer.addView(binding.root)
    }

}
