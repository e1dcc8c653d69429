/*
 * Center popup that data-binds getImplLayoutId(), stores the root as contentView and adds it to
 * the center container with centered gravity.
 */
package oms.mmc.fastdialog.core.data

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil
import com.lxj.xpopup.core.CenterPopupView

/**
 * CenterPopupView 的 DataBinding 封装
 */
open class RDCenterPopupView<DB> protected constructor(context: Context) : CenterPopupView(context)
where DB : ViewDataBinding{
    protected lateinit var binding : DB

    /**
     * Unlike the other wrappers here, this one overrides addInnerContent rather than J().
     */
    override fun addInnerContent() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            getImplLayoutId(), centerPopupContainer, false
        )
        contentView = binding.root
        // The cast needs FrameLayout.LayoutParams on the root, otherwise it throws.
        val lp = contentView.layoutParams as FrameLayout.LayoutParams
        lp.gravity = Gravity.CENTER
        centerPopupContainer.addView(contentView, lp)
    }
}
