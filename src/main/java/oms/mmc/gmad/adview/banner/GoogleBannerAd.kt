/*
 * Loads a standard banner through the Google Mobile Ads SDK. It reports to mCallback as the source
 * with type 20, the id BannerAdView maps to this class. A new AdView is created per request, given
 * the ad unit id and loaded. Its listener forwards clicks, load success with the view, and load
 * failures. Close, impression and open events are only logged.
 */
package oms.mmc.gmad.adview.banner

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import oms.mmc.gmad.utils.GMLog

@Deprecated("已废弃，请移驾去使用{ad/view}目录下的文件")
class GoogleBannerAd(private val context: Context, private val adUnitId: String) : BaseBannerAd() {

    override fun getCurrentType(): Int {
        return 20
    }

    private var adView: AdView? = null
    private val logTag = "GM_AD_SDK"

    override fun onDestroy() {
        adView?.destroy()
    }

    override fun requestAd() {
        // Each request makes a new AdView and overwrites the field, so onDestroy destroys only the
        // latest one.
        adView = AdView(context)
        // This local copy is non-null, and it is the one passed to onLoadAdView when loading
        // succeeds.
        val adView = adView!!
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = adUnitId
        adView.loadAd(AdRequest.Builder().build())
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                GMLog.i(logTag, "onAdClicked this${this@GoogleBannerAd}")
                mCallback?.onAdClick(this@GoogleBannerAd)
            }

            override fun onAdClosed() {
                super.onAdClosed()
                GMLog.i(logTag, "onAdClosed this${this@GoogleBannerAd}")
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                GMLog.i(logTag, "onAdFailedToLoad errorCode:$error this${this@GoogleBannerAd}")
                // Only the numeric code from LoadAdError is forwarded. The message is always
                // empty, so BannerAdView logs no text for Google failures.
                mCallback?.onAdLoadFailed(this@GoogleBannerAd, this@GoogleBannerAd.getCurrentType(), error.code, "")
            }

            override fun onAdImpression() {
                super.onAdImpression()
                GMLog.i(logTag, "onAdImpression this${this@GoogleBannerAd}")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                GMLog.i(logTag, "onAdLoaded this${this@GoogleBannerAd}")
                // As on the Facebook side, success is reported first, and then the view is handed
                // over to be attached.
                mCallback?.onLoadSuccess(this@GoogleBannerAd)
                mCallback?.onLoadAdView(this@GoogleBannerAd, adView)
            }

            override fun onAdOpened() {
                super.onAdOpened()
                GMLog.e(logTag, "onAdOpened this${this@GoogleBannerAd}")
            }
        }
    }
}
