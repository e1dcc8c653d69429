/*
 * Position popup that declares only a data binding field, which subclasses must assign before
 * reading it.
 */
package oms.mmc.fastdialog.core.data

import androidx.databinding.ViewDataBinding
import com.lxj.xpopup.core.PositionPopupView

open class RDPositionPopupView<DB> : PositionPopupView()
where DB : ViewDataBinding{

    protected lateinit var binding : DB

}
