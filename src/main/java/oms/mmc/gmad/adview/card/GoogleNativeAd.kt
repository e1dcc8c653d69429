package oms.mmc.gmad.adview.card

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import oms.mmc.gmad.base.BaseAdInfo

@Deprecated("已废弃，请移驾去使用{ad/view}目录下的文件")
class GoogleNativeAd(private val context: Context, private val adUnitId: String) : BaseAdInfo() {

    private var nativeAd: NativeAd? = null

    override fun getCurrentType(): Int = NATIVE_AD_TYPE_GOOGLE

    override fun onDestroy() {
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun requestAd() {
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                nativeAd = ad
                mCallback?.onLoadSuccess(this)
                mCallback?.onLoadAdView(this, buildNativeAdCard(context, ad.headline, ad.body))
            }
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    mCallback?.onAdClick(this@GoogleNativeAd)
                }

                override fun onAdImpression() {
                    mCallback?.onAdShow(this@GoogleNativeAd)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    mCallback?.onAdLoadFailed(this@GoogleNativeAd, getCurrentType(), error.code, error.message)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
