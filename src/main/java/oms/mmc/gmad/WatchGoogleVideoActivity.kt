/*
 * A full-screen activity that loads one rewarded Google ad as soon as it is created and shows it
 * right after loading, with a progress bar and tip text covering the wait. Callers build the
 * launch Intent with getIntent, which carries the ad unit id. When the viewer earns the reward the
 * activity finishes with RESULT_OK after half a second, so a caller waiting for a result can read
 * RESULT_OK as the reward being earned.
 */
package oms.mmc.gmad

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class WatchGoogleVideoActivity : Activity() {

    /**
     * Default unit id, replaced in onCreate when the Intent carries KEY_VIDEO_UNIT_ID.
     */
    private var adUnitId: String = "ca-app-pub-3940256099942544/5224354917"

    private var rewardedAd: RewardedAd? = null

    /**
     * Created on the main thread with no looper given, so it posts to the main thread and the
     * delayed finish runs there.
     */
    private val handler = Handler()

    private val tag = "WatchGoogleVideoActivity"


    /**
     * This is the only place a result is set; leaving any other way, such as after a load failure,
     * returns the default cancelled result.
     */
    private fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gmlib_activity_watch_reward_video)

        // Checking hasExtra first keeps the default id when the extra is absent.
        if (intent.hasExtra(KEY_VIDEO_UNIT_ID)) {
            adUnitId = intent.getStringExtra(KEY_VIDEO_UNIT_ID).toString()
        }

        val adRequest: AdRequest = AdRequest.Builder().build()

        RewardedAd.load(
            this, adUnitId,
            adRequest,
            object : RewardedAdLoadCallback() {

                // On failure the spinner hides and the tip switches to the failure text; the
                // activity stays open until the user leaves it.
                override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                    findViewById<ProgressBar>(R.id.WatchVideo_progressBar).setVisibility(View.GONE)
                    findViewById<TextView>(R.id.WatchVideo_tvLoadTip)
                        .setText(getResources().getString(R.string.video_load_fail))
                    rewardedAd = null
                }

                // Success hides the waiting views and shows the ad at once, with no user step in
                // between.
                override fun onAdLoaded(ad: RewardedAd) {
                    findViewById<ProgressBar>(R.id.WatchVideo_progressBar).setVisibility(View.GONE)
                    findViewById<TextView>(R.id.WatchVideo_tvLoadTip).setVisibility(View.GONE)
                    rewardedAd = ad
                    if (rewardedAd != null) {
                        rewardedAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                            // Dropping the reference once the ad is on screen leaves no handle for
                            // showing the same ad again.
                            override fun onAdShowedFullScreenContent() {
                                rewardedAd = null
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                            }

                            override fun onAdDismissedFullScreenContent() {
                            }

                            override fun onAdImpression() {
                            }
                        })
                    }
                    if (rewardedAd != null) {
                        rewardedAd?.show(
                            this@WatchGoogleVideoActivity,
                            object : OnUserEarnedRewardListener {
                                // Waits 500 ms after the reward is granted before finishing with
                                // RESULT_OK.
                                override fun onUserEarnedReward(rewardItem: RewardItem) {
                                    handler.postDelayed(
                                        {finishWithResult()},
                                        500.toLong()
                                    )
                                }
                            })
                    }
                }

            })
    }

    companion object {

        const val KEY_VIDEO_UNIT_ID: String = "videoUnitId"
        const val KEY_IS_COMPLETE_REWARD: String = "isCompleteReward"

        /**
         * Puts the unit id, the reward flag and the auto-close flag as extras; only the unit id is
         * read by onCreate.
         */
        fun getIntent(
            activity: Activity,
            videoUnitId: String,
            isCompleteGetReward: Boolean = true,
            isAutoClosed: Boolean = false
        ): Intent {
            val intent = Intent(activity, WatchGoogleVideoActivity::class.java)
            intent.putExtra(KEY_VIDEO_UNIT_ID, videoUnitId)
            intent.putExtra(KEY_IS_COMPLETE_REWARD, isCompleteGetReward)
            intent.putExtra("isAutoClose", isAutoClosed)
            return intent
        }

        fun getIntent(
            fragment: Fragment,
            videoUnitId: String,
            isCompleteGetReward: Boolean = true,
            isAutoClosed: Boolean = false
        ): Intent {
            // requireContext() throws if the fragment is not attached, so call this only while it
            // is.
            val intent = Intent(fragment.requireContext(), WatchGoogleVideoActivity::class.java)
            intent.putExtra(KEY_VIDEO_UNIT_ID, videoUnitId)
            intent.putExtra(KEY_IS_COMPLETE_REWARD, isCompleteGetReward)
            intent.putExtra("isAutoClose", isAutoClosed)
            return intent
        }
    }
}
