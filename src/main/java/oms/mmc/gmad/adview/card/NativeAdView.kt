package oms.mmc.gmad.adview.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import oms.mmc.gmad.base.BaseAdInfo
import oms.mmc.gmad.base.BaseAdView
import oms.mmc.gmad.utils.GMLog

/** 信息流（卡片）广告：按在线配置的 feed 顺序请求，前一个失败再请求下一个 */
@Deprecated("已废弃，请移驾去使用{ad/view}目录下的文件")
class NativeAdView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0)
        : BaseAdView(context, attributeSet, defStyle), BaseAdInfo.AdCallbackListener {

    private var started = false

    init {
        requestPermissions()
        if (isAutoLoad()) start()
    }

    /** 10: Google, 11: Facebook; a code whose id is null adds nothing. */
    private fun buildRequestList() {
        mRequestAdList = ArrayList()
        for (requestId in requestList) {
            when (requestId) {
                10 -> mGoogleCodeId?.let { mRequestAdList?.add(GoogleNativeAd(context, it)) }
                11 -> mFacebookCodeId?.let { mRequestAdList?.add(FacebookNativeAd(context, it)) }
            }
        }
        GMLog.i(TAG, "requestList==${mRequestAdList?.toTypedArray()?.contentToString()}")
        mRequestAdList?.forEach { it.setAdCallbackListener(this) }
    }

    override fun destroy() {
        mRequestAdList?.forEach { it.onDestroy() }
    }

    override fun onAdClick(adInfo: BaseAdInfo) {
        mAdViewListener?.onAdClicked(adInfo)
    }

    override fun onAdFinish(info: BaseAdInfo, isOk: Boolean) {
    }

    /** Moves on to the next ad; after the last one, reports how many were tried. */
    override fun onAdLoadFailed(adInfo: BaseAdInfo, type: Int, requestId: Int, error: String) {
        GMLog.i(TAG, "onAdLoadFailed ,errorCode:$requestId errMsg:$error adInfo = $adInfo")
        mRequestAdList?.let {
            if (it.isEmpty()) return@let
            if (currentRequestIndex == it.size - 1) {
                mAdViewListener?.onAdFailed(currentRequestIndex + 1)
            } else {
                currentRequestIndex++
                startAdRequest(it[currentRequestIndex])
            }
        }
    }

    override fun onAdShow(adInfo: BaseAdInfo) {
        mAdViewListener?.onAdShow(adInfo)
    }

    override fun onClickClose(adInfo: BaseAdInfo) {
        visibility = View.GONE
        mAdViewListener?.onCloseAd()
    }

    override fun onLoadAdView(adInfo: BaseAdInfo, view: View) {
        removeAllViews()
        addView(view)
        mAdViewListener?.onLoadAdView()
    }

    override fun onLoadSuccess(adInfo: BaseAdInfo) {
        mAdViewListener?.onLoadSuccess()
    }

    fun start() {
        if (started) return
        started = true
        buildRequestList()
        mRequestAdList?.let {
            if (it.size > 0) {
                startAdRequest(it[0])
                mAdViewListener?.onStartRequest()
            }
        }
    }
}
