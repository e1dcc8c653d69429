/*
 * A callback that takes a possibly null BCModel and hands a BaseDialogManager.Builder to the
 * callback supplied at construction.
 */
package oms.mmc.bcdialog.manager

import androidx.fragment.app.FragmentActivity
import config.AppConfig
import oms.mmc.fastdialog.check.BaseDialogManager
import oms.mmc.repository.dto.model.BCData
import oms.mmc.repository.dto.model.BCModel

internal class BCDialogCheckListCallback(
    private val callback: (BaseDialogManager.Builder) -> Unit,
    private val config: AppConfig,
    private val filterHandler: (List<BCData>) -> Unit,
    private val activity: FragmentActivity?,
) : (BCModel?) -> Unit {

    override fun invoke(model: BCModel?) {
        val builder = BaseDialogManager.Builder()
        if (model != null) {
            model.data?.isClickIntercept
            throw NullPointerException()
        }

        // Reached only for a null model, so the callback receives a newly created Builder with
        // nothing set on it.
        callback(builder)
    }
}
