/*
 * A centered popup that offers to watch a video. Its background, tip text and confirm label come
 * from one of two resource sets chosen by styleType. onCreate wires both buttons to onClick, which
 * closes the popup and then passes true for confirm or false for cancel to onResult.
 */
package com.talvavan.appqingmingjieming.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talvavan.appqingmingjieming.R
import com.lxj.xpopup.core.CenterPopupView
import app.ext.getStringRes

class WatchVideoTipDialog(context: Context) : CenterPopupView(context), View.OnClickListener {

    companion object {
        const val STYLE_QIMING = 1
    }

    private var styleType = 0
    /**
     * Defaults to a no-op until a handler is assigned.
     */
    private var onResult: (confirm: Boolean) -> Unit = {}

    override fun getImplLayoutId(): Int = R.layout.name_dialog_watch_video_ad_tip

    override fun onCreate() {
        super.onCreate()

        val ivBg = findViewById<ImageView>(R.id.WatchVideoDialog_ivBg)
        val tvTipContent = findViewById<TextView>(R.id.WatchVideoDialog_tvTipContent)
        val tvConfirm = findViewById<TextView>(R.id.WatchVideoDialog_tvConfirm)
        val tvCancel = findViewById<TextView>(R.id.WatchVideoDialog_tvCancel)
        // Any styleType other than STYLE_QIMING, including the initial 0, falls through to the
        // second resource set.
        if (styleType == STYLE_QIMING) {
            ivBg.setImageResource(R.drawable.name_video_ad_bg_qiming)
            tvTipContent.text = getStringRes(R.string.name_watch_video_dialog_tip_qiming)
            tvConfirm.text = getStringRes(R.string.name_watch_video_dialog_confirm_qiming)
        } else {
            ivBg.setImageResource(R.drawable.name_video_ad_bg_jieming)
            tvTipContent.text = getStringRes(R.string.name_watch_video_dialog_tip_analysis)
            tvConfirm.text = getStringRes(R.string.name_watch_video_dialog_confirm_analysis)
        }

        tvConfirm.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only the confirm button gives true; the cancel button or a null view counts as a
        // refusal.
        val confirm = v?.id == R.id.WatchVideoDialog_tvConfirm
        // dismiss() runs before onResult is called.
        dismiss()
        onResult.invoke(confirm)
    }


}
