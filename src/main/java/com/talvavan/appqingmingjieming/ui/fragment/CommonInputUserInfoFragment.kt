/*
 * Collects user info for a name-related flow. The "inputType" and "qimingType" arguments set up
 * this screen, and any stored entry prefills it. On confirm, the input is read and submitted at
 * once when saveUserCase returns true or adClosed is set. Otherwise an ad is shown, and the input
 * is submitted from onAdFinished. Submitting stores the entry and starts whatever activity the
 * view model builds for it.
 */
package com.talvavan.appqingmingjieming.ui.fragment

import androidx.fragment.app.viewModels
import app.ext.setClickAction
import app.databinding.CommonInputUserInfoBinding
import app.zalrelin.NameInputViewModel
import com.talvavan.lib.base.utils.EventTracker

class CommonInputUserInfoFragment : NeedWatchAdBaseFragment<CommonInputUserInfoBinding>() {

    private val viewModel: NameInputViewModel by viewModels()

    /**
     * 第一步要做的事情，重写来指定ViewBinding
     *
     * @return ViewBinding
     */
    override fun createViewBinding(): CommonInputUserInfoBinding = CommonInputUserInfoBinding.inflate(layoutInflater)

    override fun onFirstLoad() {
        super.onFirstLoad()
        initArgs()
        fillDefaultInfo()
    }

    override fun onAdFinished() {
        super.onAdFinished()
        submitUserInfo()
    }

    /**
     * 初始化View
     */
    override fun initView() {
        viewBinding.CommonInputTvConfirm.setClickAction {
            onConfirmInput()
        }
        showLoading()
        // Each time the view is initialised, a loading overlay is shown for 3000 ms.
        adHandler.postDelayed({
            dismissLoading()
        }, 3000)
        EventTracker.trackEvent(viewModel.getInputEnterEvent())
    }

    private fun onConfirmInput() {
        EventTracker.trackEvent(viewModel.getInputClickEvent())
        val info = viewBinding.CommonInputInfoView.getUserInputInfo()
        // Null input from the info view means nothing is saved and no ad is shown.
        if (info != null) {
            viewModel.userCase = info
            // saveUserCase always runs, because it comes before adClosed in the short-circuit
            // check.
            if (viewModel.saveUserCase(info) || adClosed) {
                submitUserInfo()
            } else {
                showAd()
            }
        }
    }

    private fun submitUserInfo() {
        // adClosed is cleared on every submit, so a later confirm skips the ad only if adClosed is
        // set again.
        adClosed = false
        // 保存用户信息并记录
        viewModel.userCase?.apply {
            viewModel.storeUserCase(this)
            // If createStartIntent returns null, the entry is still stored but no activity starts.
            viewModel.createStartIntent(_mActivity, this)?.also {
                startActivity(it)
            }
        }
    }

    private fun fillDefaultInfo() {
        viewModel.getStoredUserCase()?.apply {
            viewBinding.CommonInputInfoView.setDefaultInfo(this)
        }
    }

    private fun initArgs() {
        // Missing arguments become empty strings, and an empty type counts as not "qiming", so the
        // name input is hidden.
        viewModel.type = arguments?.getString("inputType") ?: ""
        viewModel.nameType = arguments?.getString("qimingType") ?: ""
        val bannerInfo = viewModel.getBannerInfo()
        // The triple holds the banner image, the title string resource and the confirm button text
        // resource, in that order.
        viewBinding.CommonInputIvTopBanner.setImageResource(bannerInfo.first)
        viewBinding.CommonInputTopBar.setTitle(getString(bannerInfo.second))
        viewBinding.CommonInputTvConfirm.setText(bannerInfo.third)
        if (viewModel.type != "qiming") {
            // 如果不是起名的话，得把名字隐藏起来
            viewBinding.CommonInputInfoView.hideNameInput()
        }
    }
}
