/*
 * Base fragment that puts an action behind an ad and calls onAdFinished when the ad is done or
 * can't be shown. On first load, if shouldWatchAd is true, initAd reads the online index_ad_config
 * parameter and sets up either a full-screen ad view or a rewarded interstitial callback. showAd
 * then plays whichever one was set up. adClosed is shared by the callbacks and showAd. Before
 * initAd runs, fullScreenMode is true and there is no view, so showAd goes straight to
 * onAdFinished.
 */
package com.talvavan.appqingmingjieming.ui.fragment

import android.os.Handler
import android.os.Looper
import androidx.viewbinding.ViewBinding
import base.BaseBindingFragment
import com.talvavan.appqingmingjieming.R
import com.lxj.xpopup.impl.LoadingPopupView
import oms.mmc.gmad.ad.view.base.BaseAdView
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView
import oms.mmc.gmad.video.GoogleInterstitialVideoLifeCallback
import oms.mmc.tools.OnlineData
import org.json.JSONObject
import popup.PopupDialogBuilder

/**
 * 需要看广告的基础类
 *
 */
abstract class NeedWatchAdBaseFragment<T : ViewBinding?> : BaseBindingFragment<T>() {
    protected var fullScreenAdView: FullScreenAdView? = null
        private set

    private var interstitialCallback: GoogleInterstitialVideoLifeCallback? = null

    protected var adClosed = false

    private var loadingPopup: LoadingPopupView? = null

    /**
     * Starts true, so full-screen mode is kept when the config is missing, can't be parsed or has
     * type fullScreenAd; any other type, such as {"type":"other"}, selects the interstitial path.
     */
    private var fullScreenMode = true

    /**
     * Main-thread handler kept for subclasses; this class never posts to it.
     */
    protected val adHandler = Handler(Looper.getMainLooper())

    private fun initAd() {
        val adConfig = OnlineData.getInstance().getParamOrDefault("index_ad_config", "{\"type\":\"fullScreenAd\"}")
        try {
            val json = JSONObject(adConfig)
            fullScreenMode = "fullScreenAd" == json.optString("type")
        } catch (ignored: Exception) {
        }
        if (fullScreenMode) {
            fullScreenAdView = FullScreenAdView(_mActivity).also {
                it.setUpSettings("<FULL_SCREEN_AD_UNIT_ID>", null)
            }
            if (fullScreenAdView != null) {
                fullScreenAdView!!.setIsJustLoadAd(true)
            }
            fullScreenAdView?.addOnAdViewListener(object : BaseAdView.AdViewListener() {
                override fun onAdFailed(code: Int) {
                    super.onAdFailed(code)
                }

                // After the ad closes, the result is delivered and start() is called again,
                // repeating the call made at setup, so the view is ready for the next showAd.
                override fun onCloseAd() {
                    super.onCloseAd()
                    adClosed = true
                    onAdFinished()
                    fullScreenAdView?.start()
                }

                override fun onFullScreenAdViewStillLoading() {
                    super.onFullScreenAdViewStillLoading()
                }

                override fun onLoadSuccess() {
                    super.onLoadSuccess()
                }
            })
            fullScreenAdView?.start()
        } else {
            interstitialCallback = GoogleInterstitialVideoLifeCallback(
                _mActivity,
                *arrayOf("<INTERSTITIAL_AD_UNIT_ID>")
            )
            // A load failure only sets adClosed. In this mode onAdFinished() is reached through
            // the reward callback, or from showAd() once a load has failed.
            interstitialCallback?.loadFailCallback = { adClosed = true }
            interstitialCallback!!.getRewardCallback = { onAdFinished() }
        }
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        if (shouldWatchAd()) {
            initAd()
        }
    }

    /**
     * 是否需要看广告
     */
    open fun shouldWatchAd(): Boolean = true


    /**
     * Hook run when an ad finishes or is skipped; subclasses put the unlocked action here. It can
     * run on every showAd call while no ad is available.
     */
    open fun onAdFinished() {

    }

    /**
     * 关闭loading弹窗
     */
    open fun dismissLoading() {
        loadingPopup?.dismiss()
    }


    /**
     * 展示广告
     */
    fun showAd() {
        if (fullScreenMode) {
            // If the full-screen ad isn't ready, the user isn't blocked: adClosed is set and the
            // result is delivered at once.
            if (fullScreenAdView != null && fullScreenAdView!!.isLoadSuccessCanShow()) {
                fullScreenAdView?.showAd()
            } else {
                adClosed = true
                onAdFinished()
            }
        } else {
            // Nothing in this class resets adClosed, so once an interstitial load has failed,
            // every later call grants the result without an ad.
            if (adClosed) {
                onAdFinished()
            } else {
                interstitialCallback?.showRewardAd()
            }
        }
    }

    /**
     * 展示加载弹窗
     */
    open fun showLoading(loadingContent: String = getString(R.string.loading_dialog_message)) {
        // Each call replaces the stored popup, so dismissLoading closes only the most recent one.
        loadingPopup = PopupDialogBuilder.Builder(requireContext()).dismissOnTouchOutside(false).asLoading(loadingContent)
        loadingPopup?.show()
    }
}
