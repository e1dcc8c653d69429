/*
 * Wraps one standard-size Google Mobile Ads banner and reports its click, close, impression, load
 * and failure events to mCallback from BaseAdInfo. requestAd builds and loads the view once.
 * onAdLoaded reports success and hands the view out only when a show is already pending. Otherwise
 * inflateAd later hands out the stored view, or, if none exists yet, sets the still-loading flag
 * so the coming load shows it. destroyAd releases the view on failure, and also on destroy once
 * the ad has been shown.
 */
package oms.mmc.gmad.ad.view.banner

import android.content.Context
import android.text.TextUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import oms.mmc.gmad.ad.view.base.BaseAdInfo
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError

class GoogleBannerAd(private val context: Context, private val adUnitId: String) : BaseAdInfo() {

    private var adView: AdView? = null

    override fun getCurrentType(): Int {
        // Matches the code 20 that BannerAdView uses to build this class, and is passed back with
        // load failures.
        return 20
    }

    init {
        if (TextUtils.isEmpty(adUnitId)) {
            throw NullPointerException("广告单元id为空")
        }
    }

    override fun requestAd() {
        // Repeat calls are stopped through isRequestedFlag from BaseAdInfo; this method never sets
        // that flag itself.
        if (isRequestedFlag) {
            return
        }

        val bannerAdView = AdView(context)
        adView = bannerAdView

        bannerAdView.setAdSize(AdSize.BANNER)
        bannerAdView.setAdUnitId(adUnitId)

        val adRequest = AdRequest.Builder().build()
        bannerAdView.loadAd(adRequest)
        bannerAdView.setAdListener(object : AdListener() {

            /**
             * Called when an ad is clicked.
             */
            override fun onAdClicked() {
                super.onAdClicked()
                mCallback?.onAdClick(this@GoogleBannerAd)
            }

            /**
             * Called when an ad is closed.
             */
            override fun onAdClosed() {
                super.onAdClosed()
                mCallback?.onClickClose(this@GoogleBannerAd)
            }

            /**
             * Called when an ad request failed.
             */
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                destroyAd()
                mCallback?.onAdLoadFailed(
                    this@GoogleBannerAd,
                    getCurrentType(),
                    adError.code,
                    adError.message
                )
            }

            /**
             * Called when an ad impression occurs.
             */
            override fun onAdImpression() {
                super.onAdImpression()
                mCallback?.onAdShow(this@GoogleBannerAd)
            }

            /**
             * Called when an ad is loaded.
             */
            override fun onAdLoaded() {
                super.onAdLoaded()
                // Once isDataReady holds, further loaded events return here without reporting
                // success again.
                if (isDataReady) {
                    return
                }
                isAdDataLoaded = true
                mCallback?.onLoadSuccess(this@GoogleBannerAd)

                // Example: with isJustLoadFlag true and isStillLoadingFlag false, only
                // onLoadSuccess fires and the view stays stored. If inflateAd had already set
                // still loading, the view is handed out at once and the flag is cleared.
                if (isJustLoadFlag && !isStillLoadingFlag) {
                    return
                }
                mCallback?.onLoadAdView(this@GoogleBannerAd, bannerAdView)
                setStillLoading(false)
                setAdShown(true)
            }
        })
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
        // The view is destroyed here only after setAdShown(true), so a view that loaded but was
        // never shown is not destroyed by this method.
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
        return "GoogleBannerAd"
    }
}
