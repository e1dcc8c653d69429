/*
 * Adapts the base load-and-show cycle to the rewarded ad format, loading through RewardedAd.load.
 * Each success is forwarded to handleAdLoaded and each failure to handleLoadAdError. Showing calls
 * the ad's show with the base class's reward listener, and the full-screen callback is assigned to
 * the ad's property. adType keeps the base default, and the ad unit ids given to the constructor
 * are rotated by the base class.
 */
package oms.mmc.gmad.video

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * 谷歌视频生命周期管理
 */
@Deprecated("已废弃")
class GoogleVideoLifeCallback constructor(
    activity: Activity,
    vararg videoUnitId: String
) : BaseGoogleVideoLifeCallback<RewardedAd>(
    activity,
    videoUnitId
) {
    override fun loadAd(
        context: Context,
        adUnitId: String,
        adRequest: AdRequest,
        onAdLoaded: (RewardedAd) -> Unit,
        onAdFailedToLoad: (LoadAdError) -> Unit
    ) {
        RewardedAd.load(context, adUnitId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                handleLoadAdError(error)
            }

            override fun onAdLoaded(ad: RewardedAd) {
                handleAdLoaded(ad)
            }
        })
    }

    override fun RewardedAd.adShow(activity: Activity, listener: OnUserEarnedRewardListener) {
        show(activity, listener)
    }

    override fun RewardedAd.setAdFullScreenContentCallback(callback: FullScreenContentCallback) {
        fullScreenContentCallback = callback
    }
}
