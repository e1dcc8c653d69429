/*
 * Callbacks that receive the BCData behind a dialog's show, dismiss and click events.
 */
package oms.mmc.bcdialog.listener

import oms.mmc.repository.dto.model.BCData

interface BCListener {
    fun onShow(data: BCData)
    fun onDismiss(data: BCData)
    fun onClick(data: BCData)
}
