/*
 * Wraps a Google interstitial as a BaseAdInfo of type 0. requestAd starts a single load, and the
 * loaded ad gets a FullScreenContentCallback that maps click, dismiss, show-failure and show
 * events onto mCallback. The ad object exists only after a successful load, so isUnavailable is
 * true until then. A show requested before loading sets isStillLoadingFlag, which makes onAdLoaded
 * show the ad immediately even in preload mode.
 */
package oms.mmc.gmad.ad.view.fullscreen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import oms.mmc.gmad.ad.view.base.BaseAdInfo

/**
 * Google的全屏广告
 */
class GoogleFullScreenAd(@field:SuppressLint(value = ["StaticFieldLeak"])
                         private val context: Context,
                         private val adUnitId: String) : BaseAdInfo() {

  init {
    if (TextUtils.isEmpty(adUnitId)) {
      throw NullPointerException("广告单元id为空")
    }
  }

  override fun getCurrentType(): Int = 0

  override fun isUnavailable(): Boolean = interstitialAd == null

  private var interstitialAd: InterstitialAd? = null

  override fun onDestroy() {
    // 如果广告已经显示，销毁广告对象
    if (isAdShownFlag) {
      destroyAd()
    }
    super.onDestroy()
  }

  /**
   * Dropping the reference is the only cleanup done here; afterwards isUnavailable is true and
   * showAd refuses to show.
   */
  private fun destroyAd() {
    interstitialAd = null
    isAdDataLoaded = false
  }

  override fun simpleName() = "GoogleFullScreenAd"

  override fun requestAd() {
    // Guards against a second load from the same instance.
    if (isRequestedFlag) return
    isRequestedFlag = true

    InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(),
        object : InterstitialAdLoadCallback() {
          override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            destroyAd()
            mCallback?.onAdLoadFailed(this@GoogleFullScreenAd, getCurrentType(),
                adError.code, adError.message)
          }

          override fun onAdLoaded(ad: InterstitialAd) {
            super.onAdLoaded(ad)
            interstitialAd = ad
            interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
              override fun onAdClicked() {
                mCallback?.onAdClick(this@GoogleFullScreenAd)
              }

              override fun onAdDismissedFullScreenContent() {
                destroyAd()
                mCallback?.onClickClose(this@GoogleFullScreenAd)
              }

              // A failure to show is reported through onAdLoadFailed with the same type, so
              // callers see it on the same path as a failed load.
              override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                destroyAd()
                mCallback?.onAdLoadFailed(this@GoogleFullScreenAd, getCurrentType(), adError.code, adError.message)
              }

              override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                mCallback?.onAdShow(this@GoogleFullScreenAd)
              }

            }
            // Set only after the content callback is attached, so a show triggered below already
            // reports its events.
            isAdDataLoaded = true

            mCallback?.onLoadSuccess(this@GoogleFullScreenAd)
            // 如果广告只是预加载，不显示。只有再次尝试加载广告时才显示，而且是立即显示
            if (isJustLoadFlag && !isStillLoadingFlag) return
            // 非预加载，或者正在加载中的广告，广告一返回，立即显示广告
            if (!(context as Activity).isFinishing) {
              showAd()
            }
            isStillLoadingFlag = false
            isAdShownFlag = true
          }
        })

  }

  override fun showAd() {
    if (interstitialAd == null || !isAdDataLoaded) {
      isStillLoadingFlag = true
      logD("Ad wasn't loaded.")
      Toast.makeText(context, "Ad wasn't loaded.", Toast.LENGTH_SHORT).show()
      return
    }

    // context must be an Activity, both for this show call and for the isFinishing check in
    // onAdLoaded.
    interstitialAd?.show(context as Activity)
    isAdShownFlag = true

  }


}
