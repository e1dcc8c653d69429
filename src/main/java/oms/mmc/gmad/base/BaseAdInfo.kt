/*
 * Describes one ad from one platform in a uniform shape: subclasses report their type code, start
 * a request and release their resources, while load, show, click, close and finish events go back
 * through a single callback listener.
 */
package oms.mmc.gmad.base

import android.view.View

@Deprecated("已废弃，请移驾去使用{ad/view}目录下的文件")
abstract class BaseAdInfo {

    companion object {
        /** 开屏広告 */
        const val EVENT_TYPE_SPLASH = 0
        /** 信息流広告 */
        const val EVENT_TYPE_FEED = 1
        /** 横幅広告 */
        const val EVENT_TYPE_BANNER = 2

        /**
         * Type codes group the format by tens (full screen 0, native 10, banner 20) and the
         * platform by units, 0 for google and 1 for facebook.
         */
        const val FULL_SCREEN_AD_TYPE_GOOGLE = 0
        const val FULL_SCREEN_AD_TYPE_FACEBOOK = 1

        const val NATIVE_AD_TYPE_GOOGLE = 10
        const val NATIVE_AD_TYPE_FACEBOOK = 11

        const val BANNER_AD_TYPE_GOOGLE = 20
        const val BANNER_AD_TYPE_FACEBOOK = 21
    }

    abstract fun getCurrentType(): Int

    abstract fun requestAd()

    abstract fun onDestroy()

    var mCallback: AdCallbackListener? = null

    fun setAdCallbackListener(listener: AdCallbackListener?) {
        mCallback = listener
    }

    interface AdCallbackListener {
        fun onLoadAdView(adInfo: BaseAdInfo, view: View)

        fun onAdLoadFailed(adInfo: BaseAdInfo, type: Int, requestId: Int, error: String)

        fun onLoadSuccess(adInfo: BaseAdInfo)

        fun onAdShow(adInfo: BaseAdInfo)

        fun onClickClose(adInfo: BaseAdInfo)

        fun onAdClick(adInfo: BaseAdInfo)

        fun onAdFinish(info: BaseAdInfo, isOk: Boolean)
    }
}
