/*
 * Wraps a Facebook interstitial as a BaseAdInfo of type 1. requestAd creates and loads the ad
 * once, and its listener turns SDK events into mCallback calls. Loading and showing may happen in
 * either order: if showAd runs first it sets isStillLoadingFlag, so onAdLoaded shows the ad as
 * soon as it arrives. destroyAd clears the ad after it is dismissed or fails, and isUnavailable
 * then reports true.
 */
package oms.mmc.gmad.ad.view.fullscreen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import oms.mmc.gmad.ad.view.base.BaseAdInfo

class FacebookFullScreenAd(@field:SuppressLint(value = ["StaticFieldLeak"])
                           private val context: Context,
                           private val adUnitId: String) : BaseAdInfo() {

  init {
    // Rejects a null or empty unit id when the object is built, so no request is ever created
    // without one.
    if (TextUtils.isEmpty(adUnitId)) {
      throw NullPointerException("广告单元id为空")
    }
  }

  override fun getCurrentType(): Int = 1

  /**
   * True before requestAd and after destroyAd; the object exists from the request onward, even
   * before loading finishes.
   */
  override fun isUnavailable(): Boolean = interstitialAd == null

  private var interstitialAd: InterstitialAd? = null
  override fun onDestroy() {
    // 如果广告已经显示，销毁广告对象
    if (isAdShownFlag) {
      destroyAd()
    }
    super.onDestroy()
  }

  private fun destroyAd() {
    interstitialAd?.destroy()
    interstitialAd = null
    isAdDataLoaded = false
  }

  override fun simpleName() = "FacebookFullScreenAd"

  override fun requestAd() {
    // Only the first call loads; later calls return here, so each instance issues at most one
    // request.
    if (isRequestedFlag) return
    isRequestedFlag = true

    interstitialAd = InterstitialAd(context, adUnitId)
    interstitialAd?.let {
      it.loadAd(
          it.buildLoadAdConfig().withAdListener(object : InterstitialAdListener {
            override fun onAdClicked(ad: Ad?) {
              mCallback?.onAdClick(this@FacebookFullScreenAd)
            }

            override fun onInterstitialDisplayed(ad: Ad?) {
            }

            override fun onAdLoaded(ad: Ad?) {
              isAdDataLoaded = true
              mCallback?.onLoadSuccess(this@FacebookFullScreenAd)
              // 如果广告只是预加载，不显示。只有再次尝试加载广告时才显示，而且是立即显示
              if (isJustLoadFlag && !isStillLoadingFlag) return
              // 非预加载，或者正在加载中的广告，广告一返回，立即显示广告
              if (!(context as Activity).isFinishing) {
                // The cast requires context to be an Activity. The ad is not shown on a finishing
                // activity, yet the flags below are still set.
                showAd()
              }
              isStillLoadingFlag = false
              isAdShownFlag = true
            }

            override fun onError(ad: Ad?, adError: AdError?) {
              destroyAd()
              mCallback?.onAdLoadFailed(this@FacebookFullScreenAd, getCurrentType(),
                  adError?.errorCode ?: 0, adError?.errorMessage ?: "")
            }

            override fun onInterstitialDismissed(ad: Ad?) {
              destroyAd()
              mCallback?.onClickClose(this@FacebookFullScreenAd)
            }

            override fun onLoggingImpression(ad: Ad?) {
              mCallback?.onAdShow(this@FacebookFullScreenAd)
            }

          }
          ).build()
      )
    }
  }

  override fun showAd() {
    if (interstitialAd == null || !isAdDataLoaded) {
      // Records the pending show. Example: in preload mode, showAd called before loading sets
      // this, so onAdLoaded skips its early return and displays the ad at once.
      isStillLoadingFlag = true
      logD("Ad wasn't loaded.")
      Toast.makeText(context, "Ad wasn't loaded.", Toast.LENGTH_SHORT).show()
      return
    }

    interstitialAd?.show()
    isAdShownFlag = true

  }

}
