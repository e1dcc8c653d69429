/*
 * Wraps one Facebook banner of height 50 and reports its events to mCallback from BaseAdInfo.
 * requestAd creates and loads the view once; when it loads, onAdLoaded reports success and hands
 * the view out only if a show is wanted. inflateAd covers the other order: it hands out a view
 * that already exists, or sets the still-loading flag so the coming load shows it. destroyAd
 * clears the view on error or destroy, which also makes isUnavailable true.
 */
package oms.mmc.gmad.ad.view.banner

import android.content.Context
import android.text.TextUtils
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import oms.mmc.gmad.ad.view.base.BaseAdInfo

class FacebookBannerAd(private val context: Context, private val adUnitId: String) : BaseAdInfo() {

    private var adView: AdView? = null

    override fun getCurrentType(): Int {
        // BannerAdView builds this class for request code 21, which matches this value.
        return 21
    }

    init {
        // Rejects an empty unit id at construction with a NullPointerException.
        if (TextUtils.isEmpty(adUnitId)) {
            throw NullPointerException("广告单元id为空")
        }
    }

    override fun requestAd() {
        if (isRequestedFlag) {
            return
        }

        val bannerAdView = AdView(context, adUnitId, AdSize.BANNER_HEIGHT_50)
        adView = bannerAdView

        bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(object : AdListener {
            override fun onAdClicked(ad: Ad?) {
                mCallback?.onAdClick(this@FacebookBannerAd)
            }

            override fun onAdLoaded(ad: Ad?) {
                if (isDataReady) {
                    return
                }
                isAdDataLoaded = true
                mCallback?.onLoadSuccess(this@FacebookBannerAd)

                // When just-load is set and no show is pending, the loaded view stays stored and
                // waits for a later inflateAd.
                if (isJustLoadFlag && !isStillLoadingFlag) {
                    return
                }
                mCallback?.onLoadAdView(this@FacebookBannerAd, bannerAdView)
                setStillLoading(false)
                setAdShown(true)
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                // Clears the view before the callback, so isUnavailable is already true when the
                // callback runs. A null error reports code 0 and an empty message.
                destroyAd()
                mCallback?.onAdLoadFailed(
                    this@FacebookBannerAd,
                    getCurrentType(),
                    adError?.errorCode ?: 0,
                    adError?.errorMessage ?: ""
                )
            }

            override fun onLoggingImpression(ad: Ad?) {
                mCallback?.onAdShow(this@FacebookBannerAd)
            }
        }).build())
    }

    override fun inflateAd() {
        super.inflateAd()
        if (adView != null) {
            mCallback?.onLoadAdView(this, adView!!)
            setAdShown(true)
        } else {
            setStillLoading(true)
        }
    }

    override fun isUnavailable(): Boolean = adView == null

    override fun onDestroy() {
        if (isAdShownFlag) {
            destroyAd()
        }
        super.onDestroy()
    }

    private fun destroyAd() {
        adView?.destroy()
        adView = null
        isAdDataLoaded = false
    }

    override fun simpleName(): String {
        return "FacebookBannerAd"
    }
}
