/*
 * Turns a yes/no answer into a DialogCheck action: true shows the stored popup, and false hands
 * the check's own activity back to setActivity.
 */
package oms.mmc.bcdialog.check

import com.lxj.xpopup.core.BasePopupView

internal class BCDialogCheckShowCallback(
    private val checkBase: BCDialogCheck,
    private val dialog: BasePopupView,
) : (Boolean) -> Unit {
    override fun invoke(userSelect: Boolean) {
        if (userSelect) {
            checkBase.showCheckPopup(dialog)
        } else {
            checkBase.showCheckFromActivity(checkBase.activity)
        }
    }
}
