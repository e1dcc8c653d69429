/*
 * Defines the base for a single ad source. Subclasses must supply getCurrentType and requestAd,
 * and may override inflateAd, showAd, onDestroy, isUnavailable and simpleName. Load and show state
 * lives in protected flags that subclasses set; isAdDataLoaded can be read by anyone but written
 * only by subclasses. Results go back through AdCallbackListener, which BaseAdView implements and
 * installs on every entry before it requests the first one.
 */
package oms.mmc.gmad.ad.view.base

import android.view.View
import oms.mmc.gmad.utils.GMLog

abstract class BaseAdInfo {

    /**
     * The ad-type codes group by tens per format (0 full screen, 10 card, 20 banner), with units
     * digit 0 for Google and 1 for Facebook, so 21 is a Facebook banner. BaseAdView.setAdTypes
     * writes these codes into each platform entry.
     */
    companion object {
        /** 谷歌开机 */
        const val EVENT_TYPE_SPLASH = 0
        /** 信息流 */
        const val EVENT_TYPE_FEED = 1
        /** 横幅 */
        const val EVENT_TYPE_BANNER = 2
        // 广告类型
        /** 谷歌全屏 */
        const val FULL_SCREEN_AD_TYPE_GOOGLE = 0
        /** Facebook全屏 */
        const val FULL_SCREEN_AD_TYPE_FACEBOOK = 1
        /** 谷歌卡片 */
        const val NATIVE_AD_TYPE_GOOGLE = 10
        /** facebook卡片 */
        const val NATIVE_AD_TYPE_FACEBOOK = 11
        /** 谷歌横幅 */
        const val BANNER_AD_TYPE_GOOGLE = 20
        /** facebook横幅 */
        const val BANNER_AD_TYPE_FACEBOOK = 21

    }

    /** 是否已经请求了 */
    protected var isRequestedFlag = false

    /** 是否只加载 */
    protected var isJustLoadFlag = false

    /**
     * Set through setStillLoading or setStillLoadingStatus. BaseAdView uses the latter in
     * inflateAd when this entry's data has not loaded yet.
     */
    protected var isStillLoadingFlag: Boolean = false

    /** 开屏、横幅、信息流的数据是否已经加载了 */
    var isAdDataLoaded = false
        protected set

    /** 开屏、横幅、信息流，全屏，是否展示成功 */
    protected var isAdShownFlag = false

    /**
     * setAdCallbackListener() and the mCallback setter both write this field. It stays null until one of
     * them is called, so subclasses must null-check it before reporting.
     */
    var mCallback: AdCallbackListener? = null

    abstract fun getCurrentType(): Int

    /**
     * 数据是否已经加载成功
     */
    protected val isDataReady: Boolean
        get() = isAdDataLoaded

    protected fun setStillLoading(stillLoading: Boolean) {
        isStillLoadingFlag = stillLoading
    }

    protected fun setAdShown(adShown: Boolean) {
        isAdShownFlag = adShown
    }

    abstract fun requestAd()

    open fun inflateAd() {

    }


    open fun showAd() {

    }

    open fun simpleName(): String {
        return "BaseAdInfo"
    }

    open fun onDestroy() {
    }

    open fun isUnavailable(): Boolean {
        return false
    }

    fun setAdCallbackListener(listener: AdCallbackListener?) {
        mCallback = listener
    }

    fun setIsJustLoad(it: Boolean) {
        isJustLoadFlag = it
    }

    /**
     * Same effect as setStillLoading(true), but public, so BaseAdView can flag an entry that was
     * asked to inflate before its data arrived.
     */
    fun setStillLoadingStatus() {
        isStillLoadingFlag = true
    }

    public open fun logD(log: String) {
        GMLog.d("GM_AD_SDK", log)
    }

    /**
     * 广告加载、显示的回调接口
     */
    interface AdCallbackListener {

        /**
         * 加载[adInfo]成功
         */
        fun onLoadSuccess(adInfo: BaseAdInfo)

        /**
         * 加载[adInfo]失败
         */
        fun onAdLoadFailed(adInfo: BaseAdInfo, errorCode: Int, subErrorCode: Int, s: String)

        /**
         * 加载[adInfo]的广告视图成功
         */
        fun onLoadAdView(adInfo: BaseAdInfo, adView: View)

        /**
         * [adInfo]广告显示了
         */
        fun onAdShow(adInfo: BaseAdInfo)

        /**
         * 点击了关闭按钮
         */
        fun onClickClose(adInfo: BaseAdInfo)

        /**
         * BaseAdView forwards this to each AdViewListener.onAdClicked with the same adInfo.
         */
        fun onAdClick(adInfo: BaseAdInfo)

        /**
         * 点关闭按钮了
         * @param isVideoCompleted 是否播完了
         */
        fun onAdFinish(adInfo: BaseAdInfo, isVideoCompleted: Boolean)
    }


}
