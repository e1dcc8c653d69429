/*
 * Loads a banner of fixed 50 dp height through the Facebook Audience Network SDK. It reports the
 * result to mCallback as the source with type 21, which is the id BannerAdView maps to this class.
 * Clicks, load success with the view, and errors are forwarded. Impressions are only logged.
 */
package oms.mmc.gmad.adview.banner

import android.content.Context
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import oms.mmc.gmad.utils.GMLog

@Deprecated("已废弃，请移驾去使用{ad/view}目录下的文件")
class FacebookBannerAd(private val context: Context, private val adUnitId: String) : BaseBannerAd() {

    override fun getCurrentType(): Int {
        return 21
    }

    private var adView: AdView? = null

    override fun onDestroy() {
        adView?.destroy()
    }

    override fun requestAd() {
        // Each call builds a fresh AdView and replaces the field, so onDestroy acts only on the
        // latest one.
        adView = AdView(context, adUnitId, AdSize.BANNER_HEIGHT_50)
        // This local copy is non-null, and it is the exact instance the listener hands to
        // onLoadAdView.
        val adView = adView!!
        adView.loadAd(
            adView.buildLoadAdConfig()
                .withAdListener(object : AdListener {
                    override fun onAdClicked(ad: Ad?) {
                        GMLog.i("FacebookBannerView", "onAdClicked")
                        mCallback?.onAdClick(this@FacebookBannerAd)
                    }

                    override fun onAdLoaded(ad: Ad?) {
                        GMLog.i("FacebookBannerView", "onAdLoaded")
                        // onLoadSuccess is sent before onLoadAdView, so the view is attached after
                        // success is reported.
                        mCallback?.onLoadSuccess(this@FacebookBannerAd)
                        mCallback?.onLoadAdView(this@FacebookBannerAd, adView)
                    }

                    override fun onError(ad: Ad?, e: AdError?) {
                        GMLog.i("FacebookBannerView", "onAdFailedToLoad errorCode:${e?.errorCode} errorMessage:${e?.errorMessage}")
                        // A null error is reported with code 0 and an empty message.
                        mCallback?.onAdLoadFailed(this@FacebookBannerAd, getCurrentType(), e?.errorCode ?: 0, e?.errorMessage ?: "")
                    }

                    override fun onLoggingImpression(ad: Ad?) {
                        GMLog.i("FacebookBannerView", "onLoggingImpression")
                    }
                })
                .build())
    }
}
