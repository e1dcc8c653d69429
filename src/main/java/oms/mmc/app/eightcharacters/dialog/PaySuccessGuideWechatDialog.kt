/*
 * Popup shown after a successful payment. On confirm, it dismisses itself, records a tracking
 * event and asks the located naming service to open a module with a path read from online
 * parameters. The path is read once in onCreate, so a parameter change does not reach a dialog
 * that has already been created.
 */
package oms.mmc.app.eightcharacters.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.talvavan.lib.base.utils.EventTracker
import com.talvavan.service.name.qimingjieming.QimingjiemingService
import com.lxj.xpopup.core.CenterPopupView
import oms.mmc.app.eightcharacters.R
import oms.mmc.tools.OnlineData
import app.service.ServiceLocator

@SuppressLint("ViewConstructor")
class PaySuccessGuideWechatDialog(private val activity: Activity) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_success_guide_weixin
    }

    override fun onCreate() {
        super.onCreate()
        val path = OnlineData.getInstance().getParamOrDefault("pay_success_guide_wechat_path", "MINI_PROGRAM_ID###pages/group/index?type=13")
        findViewById<TextView>(R.id.PaySuccessDialog_tvConfirm).setOnClickListener { onConfirmClicked(path, it) }
    }

    private fun onConfirmClicked(path: String, view: View) {
        dismiss()
        EventTracker.trackEventWithParams("wechat_guide_click_confirm", "")
        openMiniProgram(path)
    }

    private fun openMiniProgram(path: String) {
        val service: QimingjiemingService? = ServiceLocator.getInstance().qimingjiemingService
        // When no service is available, a tap only dismisses the popup and records the event, and
        // nothing is opened.
        if (service != null) {
            service.openModule(activity, "guide_mini_program", path)
        }
    }
}
