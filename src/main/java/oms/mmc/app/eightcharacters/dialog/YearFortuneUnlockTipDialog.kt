/*
 * Popup offering a free and a paid way to unlock a fortune. Each button dismisses the dialog and
 * then reports the choice through one callback, and the title and content are chosen once in
 * onCreate.
 */
package oms.mmc.app.eightcharacters.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import app.ext.getStringRes
import oms.mmc.app.eightcharacters.R

@SuppressLint("ViewConstructor")
class YearFortuneUnlockTipDialog protected constructor(context: Context) : CenterPopupView(context) {
    private var dialogType: Int = 0
    /**
     * Receives true from the pay button and false from the free button; it must be set before
     * either is tapped, because an unset lateinit throws.
     */
    private lateinit var resultCallback: (isPay: Boolean) -> Unit

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_year_fortune_unlock_tip
    }

    override fun onCreate() {
        super.onCreate()
        val tvTitle: TextView = findViewById(R.id.YearFortuneUnlockDialog_tvTitle)
        val tvContent: TextView = findViewById(R.id.YearFortuneUnlockDialog_tvContent)
        // Only TYPE_MONTH (1) selects the month strings; TYPE_YEAR (0) and any other value, such
        // as 2, fall through to the year strings.
        if (dialogType == TYPE_MONTH) {
            tvTitle.setText(getStringRes(R.string.month_fortune_dialog_title))
            tvContent.setText(getStringRes(R.string.month_fortune_dialog_content))
        } else {
            tvTitle.setText(getStringRes(R.string.year_fortune_dialog_title))
            tvContent.setText(getStringRes(R.string.year_fortune_dialog_content))
        }
        findViewById<TextView>(R.id.YearFortuneUnlockDialog_tvFreeGet).setOnClickListener {
            dismiss()
            resultCallback.invoke(false)
        }
        findViewById<TextView>(R.id.YearFortuneUnlockDialog_tvPay).setOnClickListener {
            dismiss()
            resultCallback.invoke(true)
        }
    }

    companion object {
        @JvmStatic
        val TYPE_YEAR: Int = 0

        @JvmStatic
        val TYPE_MONTH: Int = 1
    }
}
