/*
 * Centered popup that shows an error message and reports the user's choice through one callback:
 * false for the close icon, true for the go-ahead button. toggle shows it with back-press and
 * outside-touch dismissal turned off, so neither the back key nor a tap outside closes it.
 */
package com.velviria.name.nameanalysis.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.name.nameanalysis.R
import popup.PopupDialogBuilder

class NameAnalysisErrorDialog(
    context: Context,
    private val tips: String,
    private val isAgeError: Boolean,
    private val callback: (Boolean) -> Unit,
) :
    CenterPopupView(context) {
    override fun toggle() {
        PopupDialogBuilder.Builder(context).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(this).show()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_name_analysis_error

    override fun onCreate() {
        super.onCreate()

        val ivBanner = findViewById<ImageView>(R.id.NameAnalysisError_ivBanner)
        val tvTips = findViewById<TextView>(R.id.NameAnalysisError_tvTips)
        val ivClose = findViewById<ImageView>(R.id.NameAnalysisError_ivClose)
        val tvGoJieXi = findViewById<TextView>(R.id.NameAnalysisError_tvGoJieXi)
        tvTips.text = tips

        // The banner image stays visible only for age errors.
        if (!isAgeError) {
            ivBanner.visibility = View.GONE
        }
        // Both buttons dismiss the popup before calling the callback, so the caller reacts after
        // the popup has started to close.
        ivClose.setOnClickListener {
            dismiss()
            callback(false)
        }
        tvGoJieXi.setOnClickListener {
            dismiss()
            callback(true)
        }


    }

}
