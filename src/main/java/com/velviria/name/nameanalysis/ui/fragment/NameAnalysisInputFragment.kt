/*
 * Collects the user's name, gender and birthday, stores them locally and in the archive, then
 * opens the pay screen for the new record. When webEnabled is false, the archive callback opens
 * the pay screen directly. When it is true, a WebView animation is loaded instead, and its
 * JavaScript callback compassAnimationEnd opens the pay screen. A RESULT_OK from the pay screen
 * hands off to the ad click handler.
 */
package com.velviria.name.nameanalysis.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import app.ext.setClickAction
import app.name.archive.NameArchive
import app.ad.AdClickHandler
import com.talvavan.appqingmingjieming.ui.activity.NameOrderAIActivity
import com.talvavan.appqingmingjieming.utils.NameStorage
import com.talvavan.lib.base.name.bean.UserCaseBean
import com.talvavan.lib.base.utils.EventTracker
import com.velviria.name.nameanalysis.R
import com.velviria.name.nameanalysis.ui.activity.NameAnalysisInputActivity
import com.velviria.name.nameanalysis.ui.activity.NameAnalysisPayActivity
import toast.ToastHelper
import nameanalysis.databinding.NameAnalysisInputBinding
import oms.mmc.web.MMCJsCallJavaV2
import oms.mmc.web.SimJsCallJavaImpl
import base.BaseBindingFragment
import java.net.URLEncoder

/**
 * 姓名分析，输入界面
 */
class NameAnalysisInputFragment : BaseBindingFragment<NameAnalysisInputBinding>() {

    /**
     * Replaced on each save tap with the layout's current input; the latest value is passed to the
     * pay screen and used to build the web URL.
     */
    private var userCase: UserCaseBean? = null
    /**
     * Lets onActivityResult match the pay screen's result.
     */
    private val requestCode = 2001
    /**
     * Set only by a non-empty archive id; while it is null, startPayActivity opens nothing.
     */
    private var recordId: String? = null

    // 保存记录失败时置为 true
    private var saveFailed = false

    // 为 true 时先在 WebView 中播放动画，动画结束后再进入付费页
    private var webEnabled = false

    override fun createViewBinding(): NameAnalysisInputBinding {
        return NameAnalysisInputBinding.inflate(layoutInflater)
    }


    override fun initView() {
        // The top bar shows only when this fragment is hosted by the standalone input activity.
        if (activity !is NameAnalysisInputActivity) {
            viewBinding.topBar.visibility = View.GONE
        }
        // The JavaScript bridge and settings are set up here, before any save tap can load a page.
        if (webEnabled) {
            initWebView()
        }

        viewBinding.userInfoLayout.showGivenName()

        viewBinding.tvSave.setClickAction {
            EventTracker.trackEvent("input_info_click_bazi_name_analysis")

            // A null result from the input layout skips saving and the web load.
            userCase = viewBinding.userInfoLayout.getUserInputInfo()

            userCase?.let {
                saveRecord(it)
                if (webEnabled) {
                    loadNameUrl()
                }
            }

        }

        viewBinding.tvGoMyList.setClickAction {
            NameOrderAIActivity.launch(requireContext(), "nameAnalysis")
        }

        // Prefills the form from the last input saved by saveRecord, if there is any.
        loadSavedInfo()

        EventTracker.trackEvent("input_info_enter_bazi_name_analysis")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The ad module runs only for this fragment's request code together with RESULT_OK.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {

            AdClickHandler.getInstance()
                .handleModule(_mActivity, "bazi_analysis", "")
        }
    }

    private fun startPayActivity() {
        // The animation is hidden even when recordId is null, so it stops whether or not
        // navigation follows.
        viewBinding.clAnimation.visibility = View.GONE
        recordId?.let {
            val intent = Intent(
                requireContext(),
                NameAnalysisPayActivity::class.java
            )
            val bundle = Bundle()
            bundle.putString("recordId", it)
            bundle.putSerializable("userCase", userCase)
            intent.putExtras(bundle)

            startActivityForResult(intent, this.requestCode)
        }


    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Page script reaches this object under the name "MMCWKEventClient"; compassAnimationEnd
        // ignores its argument and only opens the pay screen.
        viewBinding.webView.addJavascriptInterface(MMCJsCallJavaV2(object : SimJsCallJavaImpl() {
            fun compassAnimationEnd(p0: String?) {
                startPayActivity()
            }

        }), "MMCWKEventClient")
        viewBinding.webView.apply {
            this.settings.javaScriptEnabled = true
            this.settings.domStorageEnabled = true
            this.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

    }

    private fun saveRecord(userCase: UserCaseBean) {
        // The input is stored locally before the archive call, so loadSavedInfo prefills it next
        // time even if archiving fails.
        NameStorage.getInstance().saveBaziNameUserInfo(userCase)
        NameArchive.saveToArchive(activity, userCase) { dingzhiId ->
            if (!TextUtils.isEmpty(dingzhiId)) {
                recordId = dingzhiId
                if (!webEnabled) {
                    startPayActivity()
                }
            } else {
                saveFailed = true
                ToastHelper.show(_mActivity, R.string.name_analysis_input_save_fail)
            }
        }
    }



    private fun loadSavedInfo() {
        val userInputBean = NameStorage.getInstance().getBaziNameUserInfo()
        // Null means nothing has been stored yet, and the form keeps its defaults.
        if (userInputBean != null) {
            viewBinding.userInfoLayout.setDefaultInfo(userInputBean)
        }
    }

    private fun loadNameUrl() {
        userCase?.let { userCase ->
            viewBinding.clAnimation.visibility = View.VISIBLE
            // The query carries the URL-encoded family name, the gender's HTTP parameter and the
            // birthday without seconds; the URL returned by ServerHost.of is the one loaded.
            val url = "https://hd.example/fengshuiluopan/dingzhiqiming?familyName=" +
                URLEncoder.encode(userCase.name.familyName) +
                "&gender=" + userCase.gender.httpParams +
                "&birthday=" + userCase.birthday.apiFormatWithOutSecond
            viewBinding.webView.loadUrl(app.config.ServerHost.of(url))
        }


    }


}
