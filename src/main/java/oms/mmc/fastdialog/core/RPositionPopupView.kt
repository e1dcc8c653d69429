/*
 * Position popup that only declares a VB binding, which subclasses must assign before reading it.
 */
package oms.mmc.fastdialog.core

import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.core.PositionPopupView

open class RPositionPopupView<VB> : PositionPopupView()
where VB: ViewBinding{
    protected lateinit var viewBinding : VB
}
