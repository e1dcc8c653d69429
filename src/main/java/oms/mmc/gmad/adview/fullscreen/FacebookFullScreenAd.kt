/*
 * Loads and shows one interstitial through the com.facebook.ads library. requestAd builds a new
 * InterstitialAd with a listener that sets ready, clears interstitialAd after an error or
 * dismissal, and forwards each event to mCallback. showFullScreenAd works only between a
 * successful load and the next error, dismissal or destroy, so each showing needs a fresh request.
 */
package oms.mmc.gmad.adview.fullscreen

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

/**
 * Facebook的全屏广告
 */
@Deprecated("已废弃，请移驾去使用{ad/view}目录下的文件")
class FacebookFullScreenAd(
    private val context: Context,
    private val adUnitId: String,
    private val autoShow: Boolean
) : BaseFullScreenAd() {

    private var interstitialAd: InterstitialAd? = null
    private var ready = false

    /**
     * A null or empty unit id fails at construction with a NullPointerException.
     */
    init {
        if (TextUtils.isEmpty(adUnitId)) {
            throw NullPointerException("广告单元id为空")
        }
    }

    override fun canShowNow(): Boolean = ready

    override fun getCurrentType(): Int = 1

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun reRequestAd() {
        ready = false
        requestAd()
    }

    override fun requestAd() {
        val ad = InterstitialAd(context, adUnitId)
        interstitialAd = ad
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(object : InterstitialAdListener {
            override fun onAdClicked(ad: Ad?) {
                mCallback?.onAdClick(this@FacebookFullScreenAd)
            }

            override fun onInterstitialDisplayed(ad: Ad?) {
                mCallback?.onAdShow(this@FacebookFullScreenAd)
            }

            override fun onAdLoaded(ad: Ad?) {
                ready = true
                mCallback?.onLoadSuccess(this@FacebookFullScreenAd)
                // With autoShow on, the context must be an Activity or the cast throws; a
                // finishing activity skips the automatic show.
                if (autoShow && !(context as Activity).isFinishing) {
                    showFullScreenAd()
                }
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                ready = false
                interstitialAd = null
                // A missing error is reported as code 0 with an empty message.
                mCallback?.onAdLoadFailed(this@FacebookFullScreenAd, getCurrentType(),
                    adError?.errorCode ?: 0, adError?.errorMessage ?: "")
            }

            override fun onInterstitialDismissed(ad: Ad?) {
                ready = false
                // Because the ad is dropped after dismissal, a later show falls through to the
                // toast until reRequestAd loads a new one.
                interstitialAd = null
                mCallback?.onClickClose(this@FacebookFullScreenAd)
            }

            override fun onLoggingImpression(ad: Ad?) {
            }
        }).build())
    }

    override fun showFullScreenAd() {
        // Without a loaded ad this shows a toast instead of the ad.
        if (interstitialAd != null && ready) {
            interstitialAd?.show()
        } else {
            Toast.makeText(context, "Ad wasn't loaded.", Toast.LENGTH_SHORT).show()
        }
    }
}
