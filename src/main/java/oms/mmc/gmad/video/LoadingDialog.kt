/*
 * Builds a loading dialog from the library's layout, with a transparent window background.
 * Touching outside the dialog dismisses it. The optional callback passed to createLoading runs on
 * every dismissal, whether the user closes the dialog or code calls dismiss.
 */
package oms.mmc.gmad.video

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog

import oms.mmc.gmad.R

private fun LoadingDialog.Companion.invokeDismissCallback(callback: (() -> Unit)?, dialog: DialogInterface) {
    callback?.invoke()
}

class LoadingDialog constructor(context: Context) : AlertDialog(context) {
    companion object {
        fun createLoading(context: Context, dismissCallback: (() -> Unit)? = null): LoadingDialog {
            val dialog = LoadingDialog(context)
            dialog.setView(LayoutInflater.from(context).inflate(R.layout.gmlib_loading_dialog, null))
            dialog.setCanceledOnTouchOutside(true)
            dialog.setOnDismissListener {
                LoadingDialog.invokeDismissCallback(dismissCallback, it)
            }
            return dialog
        }
    }

    init {
        window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }
}
