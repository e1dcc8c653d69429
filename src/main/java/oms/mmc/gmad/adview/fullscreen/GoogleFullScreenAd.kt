/*
 * Wraps one AdMob interstitial ad unit for the full-screen view's chain. requestAd() loads it; on
 * success it stores the ad, sets ready, notifies onLoadSuccess and, if autoShow is set, shows it
 * right away. On failure it clears the ad and reports onAdLoadFailed with the error code and an
 * empty message. showFullScreenAd() connects the content callbacks: dismissal becomes
 * onClickClose, a show failure becomes onAdLoadFailed, and display becomes onAdShow. A dismissal
 * or failure resets ready, so canShowNow() stays false until the next successful load.
 */
package oms.mmc.gmad.adview.fullscreen

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.Toast

import com.google.android.gms.ads.AdRequest

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import oms.mmc.gmad.utils.GMLog

import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

/**
 * Google的全屏广告
 * */
@Deprecated("已废弃，请移驾去使用{ad/view}目录下的文件")
class GoogleFullScreenAd(
    private val context: Context,
    private val adUnitId: String,
    private val autoShow: Boolean,
    private var ready: Boolean = false
) : BaseFullScreenAd() {

    private val tag: String = "GoogleFullScreenAd"

    private var interstitialAd: InterstitialAd? = null

    override fun canShowNow(): Boolean {
        return ready
    }

    override fun getCurrentType(): Int {
        // Type 0 is the same code that makes FullScreenAdView create this class.
        return 0
    }

    init {
        // An empty id is rejected at construction time, so every load has a non-empty unit id.
        if (TextUtils.isEmpty(adUnitId)) {
            throw NullPointerException("广告单元id为空")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd = null
    }

    override fun reRequestAd() {
        // Clearing ready first keeps canShowNow() false while the new load is running.
        ready = false
        requestAd()
    }

    /**
     * 请求AdMob的广告
     * */
    override fun requestAd() {
        // Each call starts a new load, and a successful one replaces the stored ad.
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                interstitialAd = null
                ready = false
                // Because the message is empty, FullScreenAdView's still-loading check never
                // matches, so each failure advances its chain.
                this@GoogleFullScreenAd.mCallback?.onAdLoadFailed(
                    this@GoogleFullScreenAd,
                    getCurrentType(),
                    adError.code,
                    ""
                )
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                super.onAdLoaded(interstitialAd)
                this@GoogleFullScreenAd.interstitialAd = interstitialAd
                ready = true
                GMLog.i("GM_AD_SDK", "Banner adapter class name: " + interstitialAd.responseInfo?.mediationAdapterClassName)
                this@GoogleFullScreenAd.mCallback?.onLoadSuccess(this@GoogleFullScreenAd)
                //如果需要自动显示
                if (autoShow) {
                    //如果activity没有finish
                    if (!(context as Activity).isFinishing) {
                        //则显示广告
                        showFullScreenAd()
                    }
                }
            }
        })
    }

    /**
     * 显示AdMob的广告
     * 显示的时候会检查一下，之前的广告是否已经初始化过。
     * */
    override fun showFullScreenAd() {
        // Only a loaded ad can be shown; otherwise a short toast appears and no callback is sent.
        if (interstitialAd != null) {
            // The content callback is set before show() so that the dismiss, failure and display
            // events are all caught.
            interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    interstitialAd = null
                    ready = false
                    this@GoogleFullScreenAd.mCallback?.onClickClose(this@GoogleFullScreenAd)
                }

                // Failing to show clears the state and is reported as a load failure, so the view
                // moves on to the next ad.
                override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError?) {
                    interstitialAd = null
                    ready = false
                    this@GoogleFullScreenAd.mCallback?.onAdLoadFailed(this@GoogleFullScreenAd, getCurrentType(), adError?.code ?: 0, "")
                }

                override fun onAdShowedFullScreenContent() {
                    // Reporting onAdShow here is what starts the splash timeout in
                    // FullScreenAdView.
                    this@GoogleFullScreenAd.mCallback?.onAdShow(this@GoogleFullScreenAd)
                }
            })
            interstitialAd?.show(context as Activity)
        } else {
            Toast.makeText(context, "Ad wasn't loaded.", Toast.LENGTH_SHORT).show()
        }
    }
}
