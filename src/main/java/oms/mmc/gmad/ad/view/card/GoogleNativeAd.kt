package oms.mmc.gmad.ad.view.card

import android.content.Context
import android.text.TextUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import oms.mmc.gmad.ad.view.base.BaseAdInfo

/** Google的原生（卡片）广告 */
class GoogleNativeAd(private val context: Context, private val adUnitId: String) : BaseAdInfo() {

    private var nativeAd: NativeAd? = null

    init {
        if (TextUtils.isEmpty(adUnitId)) {
            throw NullPointerException("广告单元id为空")
        }
    }

    override fun getCurrentType(): Int = NATIVE_AD_TYPE_GOOGLE

    override fun requestAd() {
        if (isRequestedFlag) return
        isRequestedFlag = true
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                nativeAd = ad
                isAdDataLoaded = true
                mCallback?.onLoadSuccess(this)
                if (isJustLoadFlag && !isStillLoadingFlag) return@forNativeAd
                inflateAd()
            }
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    mCallback?.onAdClick(this@GoogleNativeAd)
                }

                override fun onAdImpression() {
                    mCallback?.onAdShow(this@GoogleNativeAd)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    destroyAd()
                    mCallback?.onAdLoadFailed(this@GoogleNativeAd, getCurrentType(), adError.code, adError.message)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    override fun inflateAd() {
        val ad = nativeAd
        if (ad == null) {
            setStillLoading(true)
            return
        }
        mCallback?.onLoadAdView(this, buildNativeAdCard(context, ad.headline, ad.body))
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

    override fun simpleName(): String = "GoogleNativeAd"
}
