/*
 * Supplies a BaseDialogManager.Builder on demand for a model that is fixed when the instance is
 * constructed.
 */
package oms.mmc.bcdialog.manager

import androidx.fragment.app.FragmentActivity
import config.AppConfig
import oms.mmc.fastdialog.check.BaseDialogManager
import oms.mmc.repository.dto.model.BCModel

internal class ShowDialogBuilderCallback(
    private val dialogModel: BCModel?,
    private val config: AppConfig,
    private val activity: FragmentActivity,
) : () -> BaseDialogManager.Builder {

    override fun invoke(): BaseDialogManager.Builder {
        val dialogManager = BaseDialogManager.Builder()
        if (dialogModel != null) {
            dialogModel.data?.isClickIntercept
            throw NullPointerException()
        }
        // Reached only when dialogModel is null, so the caller gets a new Builder with no settings
        // applied.
        return dialogManager
    }
}
