/*
 * Bottom popup that inflates getImplLayoutId() through DataBindingUtil and adds the binding root
 * to the bottom container.
 */
package oms.mmc.fastdialog.core.data

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil
import com.lxj.xpopup.core.BottomPopupView

/**
 * BottomPopupView 的 DataBinding 封装
 */
open class RDBottomPopupView<DB> : BottomPopupView()
where DB : ViewDataBinding{

    /**
     * Set in J(); reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding : DB
    override fun J() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getImplLayoutId(), bottomPopupContainer,false)
        bottomPopupContainer.addView(binding.root)
    }

}
