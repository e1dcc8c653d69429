/*
 * Centered popup that shows a tip with a confirm button; tapping it first dismisses the popup and
 * then runs the stored confirm callback. When dialogType is 1, the text switches to the
 * unlock-content strings; for any other value, the layout's own text stays.
 */
package oms.mmc.app.eightcharacters.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import app.ext.getStringRes
import oms.mmc.app.eightcharacters.R

@SuppressLint("ViewConstructor")
class AddArchiveWatchAdTipDialog protected constructor(context: Context) : CenterPopupView(context) {
    private var dialogType = 0
    /**
     * Must be assigned before the confirm button is tapped, because reading an unset lateinit
     * property throws.
     */
    private lateinit var clickConfirmCallback: () -> Unit

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_archive_watch_ad_tip
    }

    override fun onCreate() {
        super.onCreate()
        val tvContent = findViewById<TextView>(R.id.AddArchiveTipDialog_tvContent)
        val tvConfirm = findViewById<TextView>(R.id.AddArchiveTipDialog_tvConfirm)
        // 类型1：解锁内容
        if (dialogType == 1) {
            tvConfirm.setText(getStringRes(R.string.unlock_content_dialog_confirm))
            tvContent.setText(getStringRes(R.string.unlock_content_dialog_tip))
        }
        tvConfirm.setOnClickListener {
            dismiss()
            clickConfirmCallback.invoke()
        }
    }

    companion object
}
