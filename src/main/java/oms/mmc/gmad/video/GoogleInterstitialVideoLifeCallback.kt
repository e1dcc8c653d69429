/*
 * Adapts the base load-and-show cycle to the rewarded interstitial format. Loads go through
 * RewardedInterstitialAd.load, and their results are forwarded to the base class's handleAdLoaded
 * and handleLoadAdError. Showing calls the ad's show with the reward listener, and the full-screen
 * callback is assigned to the ad's property. The ad unit ids given to the constructor are rotated
 * by the base class.
 */
package oms.mmc.gmad.video

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

class GoogleInterstitialVideoLifeCallback constructor(
    activity: Activity,
    vararg videoUnitId: String
) : BaseGoogleVideoLifeCallback<RewardedInterstitialAd>(
    activity,
    videoUnitId
) {
    /**
     * Runs after the base init, so the first load has already started when adType changes to this
     * value.
     */
    init {
        adType = "RewardedInterstitialAd"
    }

    override fun loadAd(
        context: Context,
        adUnitId: String,
        adRequest: AdRequest,
        onAdLoaded: (RewardedInterstitialAd) -> Unit,
        onAdFailedToLoad: (LoadAdError) -> Unit
    ) {
        RewardedInterstitialAd.load(context, adUnitId, adRequest, object : RewardedInterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                handleLoadAdError(loadAdError)
            }

            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                handleAdLoaded(ad)
            }
        })
    }

    override fun RewardedInterstitialAd.adShow(
        activity: Activity,
        listener: OnUserEarnedRewardListener
    ) {
        show(activity, listener)
    }

    override fun RewardedInterstitialAd.setAdFullScreenContentCallback(callback: FullScreenContentCallback) {
        fullScreenContentCallback = callback
    }
}
