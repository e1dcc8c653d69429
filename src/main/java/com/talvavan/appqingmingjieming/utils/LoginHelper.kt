/*
 * Checks and propagates the login token held by LoginMsgHandler. checkLogin verifies the token and
 * either logs out with a prompt or reloads records and contacts. syncTokenAndUser binds the token
 * through PayApi and copies it into SessionManager. A failed bind goes to onBindResult, which
 * retries through the main-thread handler after one second, with bindRetryCount in this singleton
 * limiting the attempts.
 */
package com.talvavan.appqingmingjieming.utils

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.talvavan.appqingmingjieming.repository.singleton.QiMingRecordManager
import com.talvavan.pay.http.PayApi
import com.velviria.talvavan.login.core.LoginMsgHandler
import login.ui.LoginTipDialog
import oms.mmc.app.eightcharacters.dialog.LoadingDialog
import oms.mmc.app.eightcharacters.manager.BaZiModuleManage
import oms.mmc.app.eightcharacters.net.ContactRepository
import oms.mmc.util.LtvUtil
import session.SessionManager

object LoginHelper {
    @JvmStatic
    fun checkLogin(activity: FragmentActivity) {
        if (!LoginMsgHandler.getInstance().isLogin()) {
            return
        }
        LoginMsgHandler.getInstance().checkToken(activity) { result ->
            if (!result) {
                LoginMsgHandler.getInstance().logout(activity)
                // The logout has already run; only the dialog is skipped for a finishing activity,
                // and a failure while showing it is printed, not thrown.
                if (activity.isFinishing) return@checkToken
                try {
                    LoginTipDialog().createLoginDialog(activity).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                LoginMsgHandler.getInstance().getTokenModel()?.let {
                    // Only oldTokenOverdue equal to 1 triggers the sync and reload; a null model
                    // or any other value does nothing.
                    if (it.oldTokenOverdue == 1) {
                        BaZiModuleManage.getInstance().syncContacts(activity)
                        QiMingRecordManager.instance.loadRecords(activity)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun syncTokenAndUser(activity: FragmentActivity) {
        bindAccount(activity)
        // Runs whether binding started or was skipped for an empty token, so SessionManager always
        // gets the current token and user id.
        SessionManager.getInstance().setToken(LoginMsgHandler.getInstance().getToken())
        SessionManager.getInstance().setUserId(LoginMsgHandler.getInstance().getUserId())
    }

    @JvmStatic
    fun refreshRecords(activity: FragmentActivity) {
        QiMingRecordManager.instance.loadRecords(activity)
        BaZiModuleManage.getInstance().syncContacts(activity)
        LtvUtil.getInstance().fetchUserId(activity) { s: String ->
            SessionManager.getInstance().setUserId(s)
            // The fetched id replaces the session user id, and the session token is cleared to an
            // empty string.
            SessionManager.getInstance().setToken("")
        }
    }

    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * 绑定账号重试次数
     */
    private var bindRetryCount = 0

    private fun bindAccount(activity: FragmentActivity): Unit = LoginMsgHandler.getInstance().getToken().run {
        // Inside run, this is the token; an empty token ends the call before any dialog or bind.
        if (TextUtils.isEmpty(this)) return
        val loadingDialog = LoadingDialog(activity)
        loadingDialog.setCancelable(true)
        // Counts 0, 1 and 2 allow a bind call, so at most three calls go out before the count
        // reaches 3; the dialog below is handed to ContactRepository either way.
        if (bindRetryCount < 3) {
            PayApi.bindToken(activity, LoginHelper::class.java.simpleName, this) { success ->
                onBindResult(activity, success)
            }
        }
        ContactRepository.getInstance().showBindDialog(loadingDialog)
    }

    /**
     * 绑定账号回调处理
     */
    private fun onBindResult(activity: FragmentActivity, success: Boolean) {
        if (success) {
            QiMingRecordManager.instance.loadRecords(activity)
            BaZiModuleManage.getInstance().syncContacts(activity)
        } else {
            bindRetryCount += 1
            // Each failure adds one and schedules bindAccount again one second later, on the main
            // thread.
            handler.postDelayed({ retryBind(activity) }, 1000)
        }
    }

    /**
     * 重试绑定
     */
    private fun retryBind(activity: FragmentActivity) {
        bindAccount(activity)
    }
}
