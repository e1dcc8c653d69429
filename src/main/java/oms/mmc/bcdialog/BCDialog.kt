/*
 * Base centred popup that shows itself through PopupDialogBuilder, using dismissal flags from
 * data, and runs onShowCallback after the parent's C() hook. The activity, data and config fields
 * are lateinit, so they must be assigned before G() or generateLayoutParams runs.
 */
package oms.mmc.bcdialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.CenterPopupView
import config.AppConfig
import listeners.AppListeners
import oms.mmc.repository.dto.model.BCData
import popup.PopupDialogBuilder

@SuppressLint("ViewConstructor")
open class BCDialog protected constructor(context: Context) : CenterPopupView(context) {

    protected var widthDP: Int = 0
    protected var heightDP: Int = 0
    lateinit var activity: FragmentActivity
    lateinit var data: BCData
    lateinit var config: AppConfig

    /** 显示后的回调 */
    var onShowCallback: (() -> Unit)? = null

    /**
     * Reads data first, so calling this before data is assigned throws
     * UninitializedPropertyAccessException.
     */
    override fun G() {
        PopupDialogBuilder.Builder(context)
            .dismissOnBackPressed(data.isDismissOnBackPressed)
            .dismissOnTouchOutside(data.isDismissOnTouchOutside)
            .attachPopup(this)
            .show()
    }

    override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams {
        // Notifies the registered listener, if there is one, with activity and false before the
        // parent builds the params; activity must already be set.
        AppListeners.generateLayoutParamsListener?.onGenerateLayoutParams(
            activity,
            false
        )
        return super.generateLayoutParams(attrs)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_background_control
    }

    override fun z() {
        super.z()
    }

    override fun C() {
        super.C()
        // Runs after super.C() finishes; a null callback is skipped.
        onShowCallback?.invoke()
    }
}
