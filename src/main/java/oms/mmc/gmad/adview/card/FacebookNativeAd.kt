package oms.mmc.gmad.adview.card

import android.content.Context
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import oms.mmc.gmad.base.BaseAdInfo

@Deprecated("已废弃，请移驾去使用{ad/view}目录下的文件")
class FacebookNativeAd(private val context: Context, private val adUnitId: String) : BaseAdInfo() {

    private var nativeAd: NativeAd? = null

    override fun getCurrentType(): Int = NATIVE_AD_TYPE_FACEBOOK

    override fun onDestroy() {
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun requestAd() {
        val ad = NativeAd(context, adUnitId)
        nativeAd = ad
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad?) {
            }

            override fun onError(ad: Ad?, e: AdError?) {
                mCallback?.onAdLoadFailed(this@FacebookNativeAd, getCurrentType(), e?.errorCode ?: 0, e?.errorMessage ?: "")
            }

            override fun onAdLoaded(loaded: Ad?) {
                mCallback?.onLoadSuccess(this@FacebookNativeAd)
                val mediaView = MediaView(context)
                val card = buildNativeAdCard(context, ad.advertiserName, ad.adBodyText, mediaView)
                ad.registerViewForInteraction(card, mediaView)
                mCallback?.onLoadAdView(this@FacebookNativeAd, card)
            }

            override fun onAdClicked(ad: Ad?) {
                mCallback?.onAdClick(this@FacebookNativeAd)
            }

            override fun onLoggingImpression(ad: Ad?) {
                mCallback?.onAdShow(this@FacebookNativeAd)
            }
        }).build())
    }
}
