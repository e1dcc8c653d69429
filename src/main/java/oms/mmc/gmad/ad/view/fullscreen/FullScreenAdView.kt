/*
 * Builds an ordered list of Google and Facebook full-screen ads from requestList and reacts to
 * their callbacks, keeping the shared isFullScreenShowingAd flag in step. For a splash view,
 * showing an ad starts a 4-second timer. When it fires, the timer finishes the current activity,
 * notifies onSplashAdFinished 500 ms later and destroys the view. A click cancels the timer, while
 * a manual close before the timeout notifies listeners and cancels it instead. destroy drops every
 * pending handler task and resets both shared flags.
 */
package oms.mmc.gmad.ad.view.fullscreen

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import oms.mmc.gmad.ActivityRecordManager
import oms.mmc.gmad.ad.view.base.BaseAdInfo
import oms.mmc.gmad.ad.view.base.BaseAdView

class FullScreenAdView : BaseAdView {

    companion object {
        /**
         * Companion fields are shared by every instance, so one view's show or close changes what
         * all the others read.
         */
        var isFullScreenShowingAd = false
        var isSplashAd = false
    }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attr: AttributeSet) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr)

    override fun onBeforeStart() {
        mRequestAdList = mutableListOf<BaseAdInfo>()
        // Code 0 adds a Google ad and code 1 a Facebook ad, matching their getCurrentType values.
        // Other codes, and codes whose unit id is empty, add nothing.
        requestList.forEach {
            when (it) {
                0 -> {
                    if (!mGoogleCodeId.isNullOrEmpty()) {
                        mRequestAdList?.add(GoogleFullScreenAd(context, mGoogleCodeId!!))
                    }
                }
                1 -> {
                    if (!mFacebookCodeId.isNullOrEmpty()) {
                        mRequestAdList?.add(FacebookFullScreenAd(context, mFacebookCodeId!!))
                    }
                }
            }
        }
        logMessage("requestList==${mRequestAdList?.toTypedArray()?.contentToString()}")
    }


    override fun onAdShow(adInfo: BaseAdInfo) {
        super.onAdShow(adInfo)
        isFullScreenShowingAd = true
        if (isSplashAdView()) {
            handler.postDelayed(autoFinishTask, autoFinishDelay)
        }
    }

    override fun onAdClick(adInfo: BaseAdInfo) {
        super.onAdClick(adInfo)
        if (isSplashAdView()) {
            removeAutoFinishTimeout()
        }
    }

    override fun onAdLoadFailed(adInfo: BaseAdInfo, currentType: Int, errorCode: Int, errMsg: String) {
        // && binds tighter than ||, so only these two exact code and message pairs count as still
        // loading. For them, listeners are told and the base failure handling is skipped.
        if (errorCode == -2 && errMsg == "ad is not init yet" || errorCode == -1 && errMsg == "ad is still loading, please wait") {
            isFullScreenShowingAd = false
            mAdViewListener.forEach {
                it.onFullScreenAdViewStillLoading()
            }
            return
        }
        super.onAdLoadFailed(adInfo, currentType, errorCode, errMsg)
    }

    override fun onClickClose(adInfo: BaseAdInfo) {
        super.onClickClose(adInfo)
        isFullScreenShowingAd = false
        if (isSplashAdView() && !timedOut) {//点击关闭，手动结束
            mAdViewListener.forEach {
                it.onSplashAdFinished()
            }
            removeAutoFinishTimeout()
        }
    }

    override fun onAdFinish(adInfo: BaseAdInfo, isFinished: Boolean) {
        super.onAdFinish(adInfo, isFinished)
        isFullScreenShowingAd = false
    }

    override fun destroy() {
        super.destroy()
        // Cancels both the auto-finish timer and the delayed finish notice, so neither fires after
        // destroy.
        handler.removeCallbacksAndMessages(null)
        isFullScreenShowingAd = false
        isSplashAd = false
    }

    @SuppressLint("StaticFieldLeak")
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val autoFinishTask = Runnable {
        finishActivity()
        timedOut = true
    }
    private var autoFinishDelay: Long = 4000

    /**
     * True once the auto finish timeout task is done, to prevent another onSplashAdFinished call if the user closes the ad manually.
     */
    private var timedOut: Boolean = false

    /**
     * Remove auto finish timeout task.
     */
    private fun removeAutoFinishTimeout() {
        handler.removeCallbacks(autoFinishTask)
    }

    /**
     * Finish the host activity of FullScreenAdView by invoking finish() method.
     */
    private fun finishActivity() {
        ActivityRecordManager.instance.currentActivity?.finish()
        // Listeners hear onSplashAdFinished 500 ms after finish() is called. destroy then cancels
        // any other pending tasks and resets the shared flags.
        handler.postDelayed({
            mAdViewListener.forEach {
                it.onSplashAdFinished()
            }
            destroy()
        }, 500)
    }
}
