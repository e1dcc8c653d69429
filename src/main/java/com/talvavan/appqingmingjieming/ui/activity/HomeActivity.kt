/*
 * Home screen that hosts HomeIndexFragment. On view setup it registers with ActivityHelper, asks
 * the view model to refresh, and attaches a lifecycle-bound login receiver. Login type 1 syncs
 * token and user, type 2 refreshes records, and other types are ignored. Leaving takes two back
 * presses within two seconds. startAppLogPick sends analytics profile data: full user details when
 * logged in, otherwise only the device id and push token.
 */
package com.talvavan.appqingmingjieming.ui.activity

import android.widget.Toast
import androidx.activity.viewModels
import com.talvavan.appqingmingjieming.R
import com.talvavan.appqingmingjieming.register.ComponentsBroadcastReceiver
import com.talvavan.appqingmingjieming.ui.fragment.HomeIndexFragment
import com.talvavan.appqingmingjieming.utils.LoginHelper
import com.talvavan.appqingmingjieming.utils.UserPushInfoUtils
import com.velviria.lamandys.liba_datapick.compent.LogPickLifecycleObserver
import com.velviria.talvavan.login.core.LoginMsgHandler
import com.velviria.push.core.util.UmengPushUtil
import helper.ActivityHelper
import oms.mmc.fast.base.BaseCommonActivity
import lorvavia.DeviceInfoUtils
import analytics.AnalyticsTracker
import app.zalrelin.NameHomeViewModel

class HomeActivity : BaseCommonActivity(), LogPickLifecycleObserver {

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast.
     */
    private var lastBackPressTime: Long = 0

    /** 实例化 ViewModel **/
    private val viewModel: NameHomeViewModel by viewModels()

    override fun initView() {
        super.initView()
        ActivityHelper.attachActivity(this)
        // 通过 ViewModel 发起刷新
        viewModel.refreshAll(this)
        registerLoginBroadcast()
    }

    override fun getFragmentClass(): Class<*> {
        return HomeIndexFragment::class.java
    }

    private fun registerLoginBroadcast() {
        // The receiver registers on the next onResume and unregisters when this activity is
        // destroyed.
        lifecycle.addObserver(ComponentsBroadcastReceiver(context) { state ->
            when (state) {
                1 -> {
                    LoginHelper.syncTokenAndUser(this)
                }
                2 -> {
                    LoginHelper.refreshRecords(this)
                }
            }
        })
    }

    override fun onBackPressedSupport() {
        val currentTime = System.currentTimeMillis()
        // Example: a press at 10000 ms shows the toast, a press at 11500 ms (1500 apart) exits,
        // and one at 12500 ms (2500 apart) toasts again.
        if (currentTime - lastBackPressTime > 2000L) {
            lastBackPressTime = System.currentTimeMillis()
            Toast.makeText(this, R.string.name_tips_exit, Toast.LENGTH_SHORT).show()
        } else {
            super.onBackPressedSupport()
        }
    }

    override fun startAppLogPick() {
        val loginUser = LoginMsgHandler.getInstance()
        if (loginUser.isLogin()) {
            val user = loginUser.getUserInFo()
            // A logged-in user gets a login event followed by a full user properties record.
            AnalyticsTracker.getInstance().loginEvent()
                .userId(loginUser.getUserId())
                .build().send()
            AnalyticsTracker.getInstance().userProperties()
                .userId(loginUser.getUserId())
                .token(loginUser.getToken())
                .nickName(user.nickName).workExtra(user.workExtra)
                .birthday(
                    UserPushInfoUtils.formatBirthday(
                        this,
                        user.birthday, user.timezone
                    )
                )
                .gender(
                    UserPushInfoUtils.formatGender(
                        user.gender
                    )
                )
                .email(user.email)
                .pushToken(UmengPushUtil.getDeviceToken(this))
                .build().send()
        } else {
            // Without a login, the device id stands in as the user id.
            AnalyticsTracker.getInstance().userProperties()
                .userId(DeviceInfoUtils.getDeviceId(this))
                .pushToken(
                    UmengPushUtil.getDeviceToken(this)
                )
                .build().send()
        }
    }
}
