/*
 * Exposes two public entry points on a DialogCheck subclass: one shows a given popup, the other
 * passes an activity to setActivity.
 */
package oms.mmc.bcdialog.check

import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import oms.mmc.fastdialog.check.DialogCheck

class BCDialogCheck : DialogCheck() {
    fun showCheckPopup(dialog: BasePopupView) {
        super.showPopup(dialog)
    }

    fun showCheckFromActivity(activity: FragmentActivity?) {
        setActivity(activity)
    }
}
