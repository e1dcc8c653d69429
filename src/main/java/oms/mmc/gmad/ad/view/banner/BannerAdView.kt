/*
 * Turns the codes in requestList into the ordered list of banner ad sources this BaseAdView will
 * use. Code 20 adds a Google banner and code 21 adds a Facebook banner, each only when its unit id
 * is non-empty.
 */
package oms.mmc.gmad.ad.view.banner

import android.content.Context
import android.util.AttributeSet
import oms.mmc.gmad.ad.view.base.BaseAdView

class BannerAdView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) :
    BaseAdView(context, attributeSet, defStyle) {

    override fun onBeforeStart() {
        // The list is replaced on each call, so entries from an earlier start never carry over.
        // Codes other than 20 and 21 add nothing.
        mRequestAdList = ArrayList()
        requestList.forEach {
            when (it.toInt()) {
                // Google
                20 -> {
                    if (!mGoogleCodeId.isNullOrEmpty()) {
                        mRequestAdList?.add(GoogleBannerAd(context, mGoogleCodeId!!))
                    }
                }
                // Facebook
                21 -> {
                    if (!mFacebookCodeId.isNullOrEmpty()) {
                        mRequestAdList?.add(FacebookBannerAd(context, mFacebookCodeId!!))
                    }
                }
            }
        }
        logMessage("requestList==${mRequestAdList?.toTypedArray()?.contentToString()}")
    }

}
