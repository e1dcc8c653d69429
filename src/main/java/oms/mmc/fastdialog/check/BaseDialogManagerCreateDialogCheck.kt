/*
 * Function object whose every call returns a new Builder with its own empty checks list, so checks
 * added through one call are never shared with another.
 */
package oms.mmc.fastdialog.check

import androidx.fragment.app.FragmentActivity

private class BaseDialogManagerCreateDialogCheck(
    private val manager: BaseDialogManager,
    private val activity: FragmentActivity
) : () -> BaseMultiDialogManager.Builder {
    override fun invoke(): BaseMultiDialogManager.Builder {
        return BaseMultiDialogManager.Builder()
    }
}
