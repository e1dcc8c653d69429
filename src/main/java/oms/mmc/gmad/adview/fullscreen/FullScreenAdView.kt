/*
 * Runs a chain of full-screen ads and reports their outcome to one listener. start() turns
 * requestList into an ordered list of ad objects, registers this view as the callback on each one,
 * and asks for the first. Each load failure moves on to the next entry, and after the last one
 * fails the listener gets the count. In splash mode, showing an ad arms a timeout that finishes
 * the current activity. A close or click disarms it, and the shared handler and timedOut flag stop
 * the finish from being reported twice. show() and canShowNow() poll the ads and start a load for
 * any that is not ready.
 */
package oms.mmc.gmad.adview.fullscreen

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View

import oms.mmc.gmad.ActivityRecordManager
import oms.mmc.gmad.base.BaseAdInfo
import oms.mmc.gmad.base.BaseAdView
import oms.mmc.gmad.utils.GMLog

/**
 * 这是根广告的block入口
 * */
@Deprecated("已废弃，请移驾去使用{ad/view}目录下的文件")
class FullScreenAdView(
    context: Context,
    attributeSet: AttributeSet?,
    defStyle: Int
) : BaseAdView(context, attributeSet, defStyle), BaseAdInfo.AdCallbackListener {

    constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0)

    constructor(context: Context) : this(context, null, 0)

    /**
     * Guards start() so that a second call does not rebuild the list or request again; reRequest()
     * clears it first.
     */
    private var started = false
    /**
     * Holds both the splash timeout and the delayed dismiss, so destroy() can drop both with a
     * single call.
     */
    private val handler = Handler()
    /**
     * A single Runnable instance is kept so that removeCallbacks(timeoutTask) can cancel exactly
     * the posted timeout.
     */
    private val timeoutTask = Runnable { onTimeout() }

    //splash广告的停留最大时长
    private var splashDuration = 4 * 1000L

    //标记是否超时了
    private var timedOut = false

    /**
     * When auto-load is on, the request chain begins during construction, using the ids the base
     * view holds at that moment.
     */
    init {
        requestPermissions()
        //是否自动开启广告请求
        if (isAutoLoad()) start()
    }

    /**
     * splash 开屏广告超时了
     * */
    private fun onTimeout() {
        //finish当前所在activity
        finishAndScheduleDismiss()
        //标记超时了
        timedOut = true
    }

    /**
     * The order of requestList is the fallback order: entries converting to 0 or 1 map to the two
     * ad classes, and any other value is ignored.
     */
    private fun buildRequestList() {
        mRequestAdList = ArrayList()
        requestList.forEach {
            when (it.toInt()) {
                0 -> {
                    if (mGoogleCodeId == null) {
                        // Acts as a continue, so a code whose id is missing is left out and does
                        // not count toward the chain's length.
                        return@forEach
                    }
                    mRequestAdList?.add(GoogleFullScreenAd(context, mGoogleCodeId!!, isAutoLoad()))
                }
                1 -> {
                    if (mFacebookCodeId == null) {
                        return@forEach
                    }
                    mRequestAdList?.add(FacebookFullScreenAd(context, mFacebookCodeId!!, isAutoLoad()))
                }
                else -> {
                }
            }
        }
        GMLog.i(TAG, "requestList==${mRequestAdList?.toTypedArray()?.contentToString()}")
        // Callbacks are attached only after the list is complete, so every entry reports back to
        // this view.
        mRequestAdList?.forEach { it.setAdCallbackListener(this@FullScreenAdView) }
    }

    /**
     * 开屏广告回调完成，Finish当前页面
     * */
    private fun finishAndScheduleDismiss() {
        // If there is no current activity, only the delayed dismiss takes place.
        val activity = ActivityRecordManager.instance.currentActivity
        activity?.finish()
        // The 500 ms delay lets the finish begin before onSplashAdFinished and destroy() run.
        handler.postDelayed({ dismissSplash() }, 500)
    }

    /**
     * 销毁的时候，需要调用的
     * */
    private fun dismissSplash() {
        mAdViewListener?.onSplashAdFinished()
        destroy()
    }

    /**
     * 广告是否可以显示
     * @return true，可以显示，false，不可显示
     * */
    fun canShowNow(): Boolean {
        // Returns true if any ad is ready; as a side effect, every ad that is not ready is asked
        // to load, so calling this starts loads.
        var value = false
        mRequestAdList?.forEach {
            val baseFullScreenAd = it as? BaseFullScreenAd ?: return@forEach
            if (baseFullScreenAd.canShowNow()) {
                value = true
            } else {
                baseFullScreenAd.requestAd()
            }
        }
        return value
    }

    /**
     * 当上层container销毁时，block需要调用该方法做销毁操作。
     * */
    override fun destroy() {
        // Clears the pending timeout and any scheduled dismissSplash at once.
        handler.removeCallbacksAndMessages(null)
        mRequestAdList?.forEach {
            it.onDestroy()
        }
        // With the listener cleared, callbacks that arrive later reach no one.
        mAdViewListener = null
    }

    /**
     * 广告被点击了
     * */
    override fun onAdClick(adInfo: BaseAdInfo) {
        GMLog.i(TAG, "onAdClick ,adInfo = $adInfo")
        if (isSplashAd()) {
            //splash 开屏广告就不在超时finish页面了
            handler.removeCallbacks(timeoutTask)
        }
        mAdViewListener?.onAdClicked(adInfo)
    }

    /**
     * 广告播放完毕，不常用
     * */
    override fun onAdFinish(adInfo: BaseAdInfo, isComplete: Boolean) {
    }

    /**
     * 广告加载失败，这个回调是每一个单独的广告回调
     * @param errorCode 状态值
     * */
    override fun onAdLoadFailed(adInfo: BaseAdInfo, adType: Int, errorCode: Int, errMsg: String) {
        // These two exact code and message pairs mean the ad is not ready, so it is reported as
        // still loading without advancing the chain.
        if (errorCode == -2 && errMsg == "ad is not init yet" || errorCode == -1 && errMsg == "ad is still loading, please wait"){
            mAdViewListener?.onFullScreenAdViewStillLoading()
            return
        }
        GMLog.i(TAG, "onAdLoadFailed ,errorCode:" + errorCode + " errMsg:" + errMsg + " adInfo = " + adInfo)
        if (mRequestAdList == null || mRequestAdList!!.size == 0) {
            return
        }
        // Example: with two ads and index 1, the last has failed, so onAdFailed(2) is sent; with
        // index 0, the index becomes 1 and the second ad is requested.
        if (currentRequestIndex == mRequestAdList!!.size - 1) {
            mAdViewListener?.onAdFailed(currentRequestIndex + 1)
            if (isSplashAd()) {
                //开屏广告全部失败了，进行finish的操作。
                mAdViewListener?.onSplashAdFinished()
            }
        } else {
            currentRequestIndex++
            startAdRequest(mRequestAdList!![currentRequestIndex])
        }
    }

    override fun onAdShow(adInfo: BaseAdInfo) {
        GMLog.i(TAG, "onAdShow ,adInfo = $adInfo")
        mAdViewListener?.onAdShow(adInfo)
        if (isSplashAd()) {
            // The timer starts when the ad is shown, not when it loads; by default it runs 4000
            // ms.
            handler.postDelayed(timeoutTask, splashDuration)
        }
    }

    /**
     * 这个不常用，可以拿来获取用户点击“关闭广告”按钮时的回调
     * */
    override fun onClickClose(adInfo: BaseAdInfo) {
        GMLog.w(TAG, "onClickClose ,adInfo = $adInfo")
        setVisibility(View.GONE)
        mAdViewListener?.onCloseAd()
        // If timedOut is true, the timeout path has already finished the activity and scheduled
        // onSplashAdFinished, so that is skipped here.
        if (isSplashAd() && !timedOut) {
            //开屏广告消失了
            //当上层收到时候，会做finish的操作。
            //防止finish当前所在activity并且没超时，finish的操作再执行一次。
            mAdViewListener?.onSplashAdFinished()
            //开屏广告消失了，这里删除超时退出的检查。
            handler.removeCallbacks(timeoutTask)
        }
    }

    override fun onLoadAdView(adInfo: BaseAdInfo, adView: View) {
        GMLog.i(TAG, "onLoadAdView ,adInfo = $adInfo")
        // Clears any previous ad view so that only the latest one is shown.
        removeAllViews()
        addView(adView)
    }

    override fun onLoadSuccess(adInfo: BaseAdInfo) {
    }

    /**
     * Despite the parameter name, this only turns auto-load on or off.
     */
    fun setIsAutoShow(isSplashAd: Boolean) {
        setAutoLoad(isSplashAd)
    }

    fun setIsSplashAd() {
        setSplashAdView(true)
        setAutoLoad(true)
    }

    /**
     * A call with no arguments resolves to the overload above, so only an explicit time changes
     * splashDuration.
     */
    fun setIsSplashAd(time: Long = 4 * 1000L) {
        setSplashAdView(true)
        setAutoLoad(true)
        splashDuration = time
    }

    fun show() {
        // forEach overwrites the choice, so when several ads are ready, the last ready one in list
        // order is shown.
        var baseFullScreenAd: BaseFullScreenAd? = null
        mRequestAdList?.forEach {
            val fullScreenAd = (it as? BaseFullScreenAd) ?: return@forEach
            if (fullScreenAd.canShowNow()) {
                baseFullScreenAd = fullScreenAd
            } else {
                fullScreenAd.requestAd()
            }
        }
        if (baseFullScreenAd != null){
            baseFullScreenAd?.showFullScreenAd()
        }else{
            mAdViewListener?.onFullScreenAdViewStillLoading()
        }
    }

    fun start() {
        if (started) return
        started = true
        buildRequestList()
        // With an empty list nothing is requested, but onStartRequest is still sent.
        if (!mRequestAdList.isNullOrEmpty()) {
            startAdRequest(mRequestAdList!![0])
        }
        mAdViewListener?.onStartRequest()
    }

    //重新请求广告
    fun reRequest() {
        // Clearing the guard makes start() build a new list and request from the first entry
        // again.
        started = false
        start()
    }
}
