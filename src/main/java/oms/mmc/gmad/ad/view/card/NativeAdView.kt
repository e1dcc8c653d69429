package oms.mmc.gmad.ad.view.card

import android.content.Context
import android.util.AttributeSet
import oms.mmc.gmad.ad.view.base.BaseAdView

/** 信息流（卡片）广告：按在线配置的 feed 顺序请求 Google / Facebook 的原生广告 */
class NativeAdView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : BaseAdView(context, attributeSet, defStyle) {

    /**
     * Rebuilds the list on each start in requestList order: 10 is Google, 11 Facebook; a code
     * whose ad unit id is empty adds nothing.
     */
    override fun onBeforeStart() {
        mRequestAdList = ArrayList()
        requestList.forEach {
            when (it) {
                10 -> if (!mGoogleCodeId.isNullOrEmpty()) {
                    mRequestAdList?.add(GoogleNativeAd(context, mGoogleCodeId!!))
                }
                11 -> if (!mFacebookCodeId.isNullOrEmpty()) {
                    mRequestAdList?.add(FacebookNativeAd(context, mFacebookCodeId!!))
                }
            }
        }
        logMessage("requestList==${mRequestAdList?.toTypedArray()?.contentToString()}")
    }
}
