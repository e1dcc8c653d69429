/*
 * Contract for one platform's interstitial ad. A subclass reports readiness through canShowNow,
 * reloads on reRequestAd and shows on showFullScreenAd; onDestroy does nothing unless overridden.
 */
package oms.mmc.gmad.adview.fullscreen

import oms.mmc.gmad.base.BaseAdInfo

/** A full-screen ad source of [FullScreenAdView]: loads one platform's interstitial and shows it. */
@Deprecated("已废弃，请移驾去使用{ad/view}目录下的文件")
abstract class BaseFullScreenAd : BaseAdInfo() {

    /** 已加载完成，可以马上显示 */
    abstract fun canShowNow(): Boolean

    /** 丢弃已有的并重新请求 */
    abstract fun reRequestAd()

    abstract fun showFullScreenAd()

    override fun onDestroy() {
    }
}
