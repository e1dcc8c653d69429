package oms.mmc.gmad.ad.view.card

import android.content.Context
import android.text.TextUtils
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import oms.mmc.gmad.ad.view.base.BaseAdInfo

/** Facebook的原生（卡片）广告 */
class FacebookNativeAd(private val context: Context, private val adUnitId: String) : BaseAdInfo() {

    private var nativeAd: NativeAd? = null

    init {
        if (TextUtils.isEmpty(adUnitId)) {
            throw NullPointerException("广告单元id为空")
        }
    }

    override fun getCurrentType(): Int = NATIVE_AD_TYPE_FACEBOOK

    override fun requestAd() {
        if (isRequestedFlag) return
        isRequestedFlag = true
        val ad = NativeAd(context, adUnitId)
        nativeAd = ad
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad?) {
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                destroyAd()
                mCallback?.onAdLoadFailed(this@FacebookNativeAd, getCurrentType(),
                    adError?.errorCode ?: 0, adError?.errorMessage ?: "")
            }

            override fun onAdLoaded(ad: Ad?) {
                isAdDataLoaded = true
                mCallback?.onLoadSuccess(this@FacebookNativeAd)
                if (isJustLoadFlag && !isStillLoadingFlag) return
                inflateAd()
            }

            override fun onAdClicked(ad: Ad?) {
                mCallback?.onAdClick(this@FacebookNativeAd)
            }

            override fun onLoggingImpression(ad: Ad?) {
                mCallback?.onAdShow(this@FacebookNativeAd)
            }
        }).build())
    }

    override fun inflateAd() {
        val ad = nativeAd
        if (ad == null || !isAdDataLoaded) {
            setStillLoading(true)
            return
        }
        val mediaView = MediaView(context)
        val card = buildNativeAdCard(context, ad.advertiserName, ad.adBodyText, mediaView)
        ad.registerViewForInteraction(card, mediaView)
        mCallback?.onLoadAdView(this, card)
        setStillLoading(false)
        setAdShown(true)
    }

    override fun isUnavailable(): Boolean = nativeAd == null

    override fun onDestroy() {
        destroyAd()
        super.onDestroy()
    }

    private fun destroyAd() {
        nativeAd?.destroy()
        nativeAd = null
        isAdDataLoaded = false
    }

    override fun simpleName(): String = "FacebookNativeAd"
}
