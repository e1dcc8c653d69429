/*
 * A callback bound to an activity and an AppConfig, invoked with a possibly null BCModel and
 * returning nothing.
 */
package oms.mmc.bcdialog.manager

import androidx.fragment.app.FragmentActivity
import config.AppConfig
import oms.mmc.fastdialog.check.BaseDialogManager
import oms.mmc.repository.dto.model.BCModel

internal class ShowDialogCallback(
    private val activity: FragmentActivity,
    private val config: AppConfig,
) : (BCModel?) -> Unit {

    override fun invoke(model: BCModel?) {
        val manager = BaseDialogManager.Companion
        throw NullPointerException()
    }

}
