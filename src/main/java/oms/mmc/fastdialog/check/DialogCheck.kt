/*
 * Base for manager checks: subclasses provide a nullable activity and may override how a popup is
 * shown, which by default is a plain show().
 */
package oms.mmc.fastdialog.check

import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView

/**
 * 此类用于配合[BaseMultiDialogManager]使用
 */
abstract class DialogCheck {
    abstract val activity: FragmentActivity?

    protected abstract fun setActivity(activity: FragmentActivity?)

    protected open fun showPopup(dialog: BasePopupView) {
        dialog.show()
    }
}
