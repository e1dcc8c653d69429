/*
 * A RelativeLayout base for ad views that decides the order in which ad platforms are tried.
 * Placement ids and the auto-load flag come from XML attributes, and setUpSettings can replace the
 * ids before requests begin. requestList reads a JSON weighting config from online parameters,
 * falling back to a built-in string, and picks the section that matches the subclass. It turns
 * that section into a list of type codes by repeated weighted draws. Subclasses fill
 * mRequestAdList through addAdList, start each entry with startAdRequest and report progress to an
 * AdViewListener.
 */
package oms.mmc.gmad.base

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.RelativeLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.gson.Gson

import java.util.ArrayList
import java.util.Random

import oms.mmc.gmad.R
import oms.mmc.gmad.adview.banner.BannerAdView
import oms.mmc.gmad.adview.card.NativeAdView
import oms.mmc.gmad.adview.fullscreen.FullScreenAdView
import oms.mmc.gmad.bean.AdConfig
import oms.mmc.gmad.utils.GMLog
import oms.mmc.tools.OnlineData

@Deprecated("已废弃，请移驾去使用{ad/view}目录下的文件")
open class BaseAdView(context: Context, attributes: AttributeSet?, defStyle: Int) :
    RelativeLayout(context, attributes, defStyle) {

    /**
     * Queue of ads to request, null until addAdList first runs; once the queue has entries,
     * setUpSettings throws.
     */
    protected var mRequestAdList: MutableList<BaseAdInfo>? = null

    protected var currentRequestIndex = 0

    private var isSplashAdView = false

    protected var mAdViewListener: AdViewListener? = null

    protected val TAG: String = "GM_AD_SDK"

    private var debugAdType = -1

    private var debugAdSubType = -1

    //默认兜底
    private val defaultConfigJson: String =
        """{"defaultSetting":[{"type":"google","percent":90},{"type":"facebook","percent":10}],"feed":[{"type":"google","percent":90},{"type":"facebook","percent":10}]}"""

    /**
     * Filled from the XML attribute in init, or null when the attribute is absent; setUpSettings
     * overwrites it only with a non-empty id.
     */
    protected var mGoogleCodeId: String?

    protected var mFacebookCodeId: String?

    private var isAutoLoad = false

    init {
        // Reading the attributes here lets ids be set in layout XML; the TypedArray is recycled
        // right after, so it must not be used outside this block.
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attributes, R.styleable.BaseAdView)
        mGoogleCodeId = typedArray.getString(R.styleable.BaseAdView_ad_google_code_id)
        mFacebookCodeId = typedArray.getString(R.styleable.BaseAdView_ad_facebook_code_id)
        isAutoLoad = typedArray.getBoolean(R.styleable.BaseAdView_isAutoLoad, false)
        typedArray.recycle()
    }

    /**
     * Writes a type code into each platform entry according to the concrete view class: a google
     * entry on a BannerAdView becomes 20, and any view other than full screen or banner gets the
     * native codes. Entries with any other type string keep whatever adTypeInt they already had.
     */
    private fun assignAdTypes(platformList: List<AdConfig.PlatformBean>) {
        platformList.forEach {
            when (it.type) {
                "google" -> {
                    when (this) {
                        is FullScreenAdView -> it.adTypeInt = BaseAdInfo.FULL_SCREEN_AD_TYPE_GOOGLE
                        is BannerAdView -> it.adTypeInt = BaseAdInfo.BANNER_AD_TYPE_GOOGLE
                        else -> it.adTypeInt = BaseAdInfo.NATIVE_AD_TYPE_GOOGLE
                    }
                }
                "facebook" -> {
                    when (this) {
                        is FullScreenAdView -> it.adTypeInt =
                            BaseAdInfo.FULL_SCREEN_AD_TYPE_FACEBOOK
                        is BannerAdView -> it.adTypeInt = BaseAdInfo.BANNER_AD_TYPE_FACEBOOK
                        else -> it.adTypeInt = BaseAdInfo.NATIVE_AD_TYPE_FACEBOOK
                    }
                }
            }
        }
    }

    /**
     * Weighted draw without replacement: picks an entry by percent, removes it from the list and
     * returns its type code. With percents 90 and 10 the total is 100, a pick of 0..90 returns the
     * first entry and 91..99 the second. A total of zero or less picks the first entry, and the
     * list must be an ArrayList for the removal casts.
     */
    private fun pickWeightedAdType(platformList: List<AdConfig.PlatformBean>): Int {
        val percentList = platformList.map { it.percent }
        val totalPercent = percentList.sum()
        var pick = if (totalPercent > 0) Random().nextInt(totalPercent) else 0
        var index = 0
        percentList.forEach {
            if (pick <= it) {
                val adType = platformList[index].adTypeInt
                (platformList as ArrayList).removeAt(index)
                return adType
            }
            pick -= it
            index++
        }
        //异常就直接移除第一个再返回-1
        (platformList as ArrayList).removeAt(0)
        return -1
    }

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attributes: AttributeSet) : this(context, attributes, 0)

    protected fun requestPermissions() {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
            ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The request is made only when the view's context is an Activity. Both permissions are
            // requested if either is missing; 1414 is the request code reported back with the
            // result.
            (context as? Activity)?.let {
                ActivityCompat.requestPermissions(
                    it,
                    arrayOf(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    1414
                )
            }
        }


    }

    /**
     * Only the first call has any effect: once mRequestAdList exists, later lists are ignored
     * whatever isPriority is.
     */
    fun addAdList(adList: ArrayList<BaseAdInfo>, isPriority: Boolean) {
        if (mRequestAdList == null) {
            mRequestAdList = mutableListOf()

            if (isPriority) {
                (mRequestAdList as MutableList<BaseAdInfo>).addAll(0, adList)
            } else {
                (mRequestAdList as MutableList<BaseAdInfo>).addAll(adList)
            }
        }
    }

    open fun destroy() {}

    /** 是否自动开始请求 */
    protected fun isAutoLoad() = isAutoLoad

    protected fun setAutoLoad(autoLoad: Boolean) {
        isAutoLoad = autoLoad
    }

    /** 是否开屏广告 */
    protected fun isSplashAd() = isSplashAdView

    protected fun setSplashAdView(splashAdView: Boolean) {
        isSplashAdView = splashAdView
    }

    /**
     * This only logs and delegates; results come back through the adInfo's callback listener.
     */
    protected fun startAdRequest(adInfo: BaseAdInfo) {
        GMLog.i(TAG, "BaseAdView , start request ad ,adInfo = $adInfo")
        adInfo.requestAd()
    }

    /**
     * 获取请求队列
     */
    protected val requestList: List<Int> get() {
        // The online parameter is read and parsed again on every access, so each access works on
        // new config objects, and the draws below empty only those.
        val configJson: String = OnlineData.getInstance().getParamOrDefault(
            "V120_defaultConfigJson",
            defaultConfigJson
        )
        GMLog.i(TAG, "data：${configJson}")
        val adConfig = Gson().fromJson(configJson, AdConfig::class.java)
        // When the section for the view's class is null, defaultSetting is used instead; the
        // built-in JSON defines only defaultSetting and feed.
        val list =
            when (this) {
                is FullScreenAdView -> {
                    adConfig.fullScreen
                }
                is NativeAdView -> {
                    adConfig.feed
                }
                is BannerAdView -> {
                    adConfig.banner
                }
                else -> {
                    adConfig.defaultSetting
                }
            } ?: adConfig.defaultSetting

        val result = mutableListOf<Int>()

        // With the built-in feed section on a NativeAdView, the first draw is google for picks
        // 0..90 (91 in 100) and the second takes the remaining facebook entry, giving [10, 11];
        // otherwise the result is [11, 10]. A null list yields an empty result.
        list?.let {
            assignAdTypes(it)
            while (it.isNotEmpty()) {
                result.add(pickWeightedAdType(it))
            }
        }

        return result
    }

    fun setDebugModelAdType(adType: Int, adSubType: Int) {
        debugAdType = adType
        debugAdSubType = adSubType
    }

    fun setOnAdViewListener(listener: AdViewListener) {
        mAdViewListener = listener
    }

    /**
     * 设置广告平台的广告ID<br>
     *     * 注：该方法一定要在start()之前调用，否则抛出异常
     * @param googlePlacementId String    Google平台的广告ID
     * @param facebookPlacementId String    Facebook平台的广告ID
     */
    fun setUpSettings(googlePlacementId: String?, facebookPlacementId: String?) {
        //如果已经在执行了就抛出异常，不让其赋值
        if (mRequestAdList?.isNotEmpty() == true) {
            // Thrown only when the queue already has entries; a null or empty queue still allows
            // the ids to change.
            throw IllegalStateException("要在start()之前调用该方法")
        }

        // Null or empty arguments keep the current id, so one platform can be changed on its own.
        if (!googlePlacementId.isNullOrEmpty())
            mGoogleCodeId = googlePlacementId

        if (!facebookPlacementId.isNullOrEmpty())
            mFacebookCodeId = facebookPlacementId
    }

    /**
     * Every callback has a logging default, so a listener overrides only the events it needs.
     */
    abstract class AdViewListener {

        open fun onStartRequest() {
            GMLog.d("gm_ad_sdk", "onStartRequest")
        }

        open fun onAdFailed(currentIndex: Int) {
            GMLog.d("gm_ad_sdk", "onAdFailed failedCount:$currentIndex")
        }

        open fun onLoadSuccess() {
            GMLog.d("gm_ad_sdk", "onLoadSuccess")
        }

        open fun onCloseAd() {
            GMLog.w("gm_ad_sdk", "onCloseAd")
        }

        open fun onLoadAdView() {
            GMLog.w("gm_ad_sdk", "onLoadAdView")
        }

        open fun onAdClicked(adInfo: BaseAdInfo) {
            GMLog.w("gm_ad_sdk", "onAdClicked")
        }

        open fun onAdShow(adInfo: BaseAdInfo) {
            GMLog.w("gm_ad_sdk", "onAdShow")
        }

        open fun onSplashAdFinished() {
            GMLog.w("gm_ad_sdk", "onSplashAdFinished")
        }

        open fun onFullScreenAdViewStillLoading() {
            GMLog.d("gm_ad_sdk", "onFullScreenAdViewStillLoading")
        }
    }

}
