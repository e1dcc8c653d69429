/*
 * Personal center screen with a user header and rows that open order lists, the bazi order record,
 * a support page, customer service, collected names, the privacy page and order recovery. The
 * header is redrawn on every onResume from the login state. Tapping the header opens the profile
 * when logged in, or the login page otherwise. recoverOrder chains two asynchronous steps, loading
 * name records and then syncing contacts. The orderRecovering flag makes sure only one run is in
 * progress at a time.
 */
package com.talvavan.appqingmingjieming.ui.fragment

import app.ad.AdClickHandler
import android.content.Intent
import android.view.View
import base.BaseBindingFragment
import com.talvavan.appqingmingjieming.R
import com.talvavan.appqingmingjieming.repository.singleton.QiMingRecordManager
import com.talvavan.appqingmingjieming.ui.activity.NameOrderAIActivity
import com.talvavan.appqingmingjieming.ui.activity.NamePricy2Activity
import com.talvavan.appqingmingjieming.web.NameWebBrowserActivity
import com.talvavan.lib.base.utils.KefuUrlBuilder
import com.velviria.talvavan.login.core.LoginMsgHandler
import com.umeng.analytics.MobclickAgent
import config.ApiConfig
import app.databinding.PersonCenterBinding
import app.ext.getStringRes
import app.image.ImageLoaderManager
import oms.mmc.app.eightcharacters.activity.OrderRecordActivity
import oms.mmc.app.eightcharacters.manager.BaZiModuleManage
import toast.ToastHelper

/**
 * 个人中心
 */
class PersonCenterFragment : BaseBindingFragment<PersonCenterBinding>(), View.OnClickListener {


    /**
     * 是否正在恢复订单
     * 防止重复点击
     */
    private var orderRecovering = false

    override fun createViewBinding(): PersonCenterBinding = PersonCenterBinding.inflate(
        layoutInflater
    )

    override fun initView() {
        viewBinding.PersonCenterUserInfoLayout.setOnClickListener(this)
        viewBinding.PersonCenterItemOrderQiMing.setOnClickListener(this)
        viewBinding.PersonCenterItemOrderBaZi.setOnClickListener(this)
        viewBinding.PersonCenterItemOrderNameAnalysis.setOnClickListener(this)
        viewBinding.PersonCenterItemOrderCeSuan.setOnClickListener(this)
        viewBinding.PersonCenterItemHelp.setOnClickListener(this)
        viewBinding.PersonCenterItemCollect.setOnClickListener(this)
        viewBinding.PersonCenterItemPrivacy.setOnClickListener(this)
        viewBinding.PersonCenterItemOrderRecover.setOnClickListener(this)

    }

    /**
     * Refreshing here rather than in initView lets the header pick up a login or profile change
     * made in another activity before the user returns.
     */
    override fun onResume() {
        super.onResume()
        refreshUserInfo()
    }



    /**
     * Each row maps to one target. The two name order rows share NameOrderAIActivity and differ
     * only in the key passed, qiming or nameAnalysis.
     */
    override fun onClick(v: View?) {
        when (v) {
            viewBinding.PersonCenterUserInfoLayout -> openProfileOrLogin()
            viewBinding.PersonCenterItemOrderQiMing -> NameOrderAIActivity.launch(getActivity(), "qiming")
            viewBinding.PersonCenterItemOrderBaZi -> openOrderRecord()
            viewBinding.PersonCenterItemOrderNameAnalysis -> NameOrderAIActivity.launch(getActivity(), "nameAnalysis")
            viewBinding.PersonCenterItemOrderCeSuan -> NameWebBrowserActivity.launch(this._mActivity, "https://support.example/", getStringRes(R.string.person_center_order_cesuan))
            viewBinding.PersonCenterItemHelp -> NameWebBrowserActivity.launch(requireContext(), KefuUrlBuilder.buildKefuUrl(requireContext()), "起名解名客服")
            // The collect row is routed through AdClickHandler with the module key name_collect.
            viewBinding.PersonCenterItemCollect -> AdClickHandler.getInstance().handleModule(_mActivity, "name_collect", "")
            viewBinding.PersonCenterItemPrivacy -> startActivity(Intent(getActivity(), NamePricy2Activity::class.java))
            viewBinding.PersonCenterItemOrderRecover -> recoverOrder()
        }
    }

    private fun openOrderRecord() {
        val intent = Intent(requireContext(), OrderRecordActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        // The order-record analytics event is logged after the activity has been asked to start.
        MobclickAgent.onEvent(getActivity(), ApiConfig.Events.ORDER_RECORD)
    }


    private fun openProfileOrLogin() {
        // Login state is read fresh on each tap, so this follows any change since the last
        // onResume.
        if (LoginMsgHandler.getInstance().isLogin()) {
            LoginMsgHandler.getInstance().getMsgClick().goProfile(getActivity(), false)
        } else {
            // Only the login path logs an analytics event; opening the profile logs none.
            MobclickAgent.onEvent(getActivity(), ApiConfig.Events.LOGIN)
            LoginMsgHandler.getInstance().getMsgClick().goLogin(getActivity())
        }
    }

    private fun recoverOrder() {
        // 防止重复恢复
        if (orderRecovering) {
            ToastHelper.show(_mActivity, R.string.eightcharacters_order_recover_fetching)
            return
        }
        // Set before the toast and the loads so that taps during the asynchronous work are turned
        // away. It is cleared only in the innermost callback, after both steps finish.
        orderRecovering = true
        ToastHelper.show(_mActivity, R.string.eightcharacters_order_recover_start)
        QiMingRecordManager.instance.loadRecords(_mActivity) {
            // Contact sync starts only after the record load calls back, so the success toast
            // means both steps have run.
            BaZiModuleManage.getInstance().syncContacts(_mActivity) {
                orderRecovering = false
                ToastHelper.show(_mActivity, R.string.eightcharacters_order_recover_successed)
            }
        }
    }

    private fun refreshUserInfo() {
        val isLogin = LoginMsgHandler.getInstance().isLogin()
        if (isLogin) {
            viewBinding.PersonCenterIvLoginTip.visibility = View.GONE
            val userInFo = LoginMsgHandler.getInstance().getUserInFo()
            // isNullOrEmpty covers both a null and an empty nickname, and either one shows the
            // no-name string instead.
            if (userInFo.getNickName().isNullOrEmpty()) {
                viewBinding.PersonCenterTvTipOrName.setText(R.string.bazi_login_noset_name)
            } else {
                viewBinding.PersonCenterTvTipOrName.text = userInFo.getNickName()
            }
            ImageLoaderManager.getInstance().loadRoundUrlImage(
                activity,
                userInFo.getAvatar(),
                viewBinding.PersonCenterIvAvatar,
                R.drawable.name_common_avatar
            )
        } else {
            // The logged-out branch resets the avatar, the text and the tip icon, so a previous
            // user's avatar and name don't stay after logout.
            viewBinding.PersonCenterIvAvatar.setImageResource(R.drawable.name_common_avatar)
            viewBinding.PersonCenterTvTipOrName.setText(R.string.bazi_login_tip)
            viewBinding.PersonCenterIvLoginTip.visibility = View.VISIBLE
        }
    }
}
