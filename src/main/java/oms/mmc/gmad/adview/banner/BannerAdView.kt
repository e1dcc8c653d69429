/*
 * A banner container that builds an ordered list of ad sources from requestList and tries them one
 * at a time, moving to the next source whenever a load fails. Every source reports back through
 * this view's AdCallbackListener methods. A loaded source's view replaces this container's
 * children. Clicks, shows and closes are forwarded to mAdViewListener. Construction requests
 * permissions and starts loading at once when auto-load is on; otherwise start() must be called,
 * and only its first call has any effect.
 */
package oms.mmc.gmad.adview.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import oms.mmc.gmad.base.BaseAdInfo
import oms.mmc.gmad.base.BaseAdView
import oms.mmc.gmad.utils.GMLog
import java.util.Arrays

@Deprecated("已废弃，请移驾去使用{ad/view}目录下的文件")
class BannerAdView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0)
        : BaseAdView(context, attributeSet, defStyle), BaseAdInfo.AdCallbackListener {

    // Declared before init so that start() called from init is not reset afterwards
    private var started = false

    init {
        requestPermissions()
        if (isAutoLoad()) start()
    }

    /**
     * Rebuilds the list in requestList order, so the first entry is tried first. An id of 20 or 21
     * whose code id is null is skipped, as is any other id. The callback is set on each source
     * only after the whole list exists.
     */
    private fun buildRequestList() {
        mRequestAdList = ArrayList()
        for (requestId in requestList) {
            // 20: Google, 21: Facebook
            when (requestId.toInt()) {
                20 -> {
                    val googleCodeId = mGoogleCodeId ?: continue
                    mRequestAdList?.add(GoogleBannerAd(context, googleCodeId))
                }

                21 -> {
                    val facebookCodeId = mFacebookCodeId ?: continue
                    mRequestAdList?.add(FacebookBannerAd(context, facebookCodeId))
                }
            }
        }
        GMLog.i(TAG, "requestList==${Arrays.toString(mRequestAdList?.toTypedArray())}")
        mRequestAdList?.forEach {
            it.setAdCallbackListener(this)
        }
    }

    /**
     * Destroys each source's ad view but keeps the list itself.
     */
    override fun destroy() {
        mRequestAdList?.forEach {
            it.onDestroy()
        }
    }

    /**
     * facebook请求的广告位ID
     */
    fun getFacebookAdPointId() = mFacebookCodeId

    /**
     * Google请求的广告位ID
     */
    fun getGoogleAdPointId() = mGoogleCodeId

    override fun onAdClick(adInfo: BaseAdInfo) {
        GMLog.i(TAG, "feedAdView , onAdClick ,adInfo = $adInfo")
        mAdViewListener?.onAdClicked(adInfo)
    }

    override fun onAdFinish(adInfo: BaseAdInfo, finished: Boolean) {
    }

    /**
     * Falls back through the list: with two sources, a failure at index 0 moves to index 1 and
     * requests that source. A failure there, at size - 1, passes 2 to onAdFailed and stops.
     * Failures are ignored when the list is empty.
     */
    override fun onAdLoadFailed(adInfo: BaseAdInfo, adType: Int, errorCode: Int, errMsg: String) {
        GMLog.i(TAG, "onAdLoadFailed ,errorCode:$errorCode errMsg:$errMsg adInfo = $adInfo")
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
        GMLog.i(TAG, "onAdShow ,adInfo = $adInfo")
        mAdViewListener?.onAdShow(adInfo)
    }

    override fun onClickClose(adInfo: BaseAdInfo) {
        GMLog.i(TAG, "feedAdView , onClickClose ,adInfo = $adInfo")
        // Hides the whole container, not just the ad view inside it.
        visibility = View.GONE
        mAdViewListener?.onCloseAd()
    }

    override fun onLoadAdView(adInfo: BaseAdInfo, adView: View) {
        GMLog.i(TAG, "onLoadAdView ,adInfo = $adInfo")
        // Clearing the children first keeps at most one banner shown.
        removeAllViews()
        addView(adView)
    }

    override fun onLoadSuccess(adInfo: BaseAdInfo) {
    }

    fun start() {
        // The started flag makes start() take effect once, whether it is called from init or by
        // the caller.
        if (started) return
        started = true
        buildRequestList()
        mRequestAdList?.let {
            // With an empty list, no request is made and onStartRequest is not sent.
            if (it.size > 0) {
                startAdRequest(it[0])
                mAdViewListener?.onStartRequest()
            }
        }
    }
}
