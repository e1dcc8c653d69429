/*
 * A layout that runs an ordered fallback chain of BaseAdInfo sources. The list is filled by
 * addAdList, mRequestAdList or an onBeforeStart override. start() then registers this view as
 * every entry's callback and requests only the first entry; each load failure requests the next
 * entry until the last one fails, at which point listeners get onAdFailed. Entries that have
 * loaded are inflated or shown through inflateAd and showAd, and their views replace this layout's
 * children in onLoadAdView. Every callback is logged, uploaded as a Firebase event and relayed to
 * AdViewListener objects. requestList turns a remote or built-in JSON config into a weighted
 * random order of ad-type codes.
 */
package oms.mmc.gmad.ad.view.base

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.CallSuper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import java.util.Random
import oms.mmc.gmad.R
import oms.mmc.gmad.ad.view.banner.BannerAdView
import oms.mmc.gmad.ad.view.card.NativeAdView
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView
import oms.mmc.gmad.bean.AdConfig
import oms.mmc.gmad.event.FireBaseEventUpload
import oms.mmc.gmad.utils.GMLog
import oms.mmc.tools.OnlineData

open class BaseAdView : RelativeLayout, BaseAdInfo.AdCallbackListener, DefaultLifecycleObserver {
    /**
     * google/facebook 广告id
     */
    private var googleCodeId: String? = null
    private var facebookCodeId: String? = null
    private var autoLoad = false
    private var isSplashAdView = false


    /** 点击关闭后，是否需要隐藏该布局 */
    private var isClickGone = false
    private val TAG = "GM_AD_SDK"
    /**
     * The ordered fallback chain, null until addAdList or mRequestAdList sets it. Entry 0 is
     * requested first, and currentRequestIndex marks the entry currently in flight.
     */
    private var requestAdList: MutableList<BaseAdInfo>? = null

    /**
     * Position in requestAdList of the entry being requested; onAdLoadFailed advances it by one
     * per failure.
     */
    private var currentRequestIndex = 0

    private var adViewListeners: MutableList<AdViewListener> = mutableListOf()
    private var isJustLoad = false

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Reads the code ids and flags from XML attributes. When isAutoLoad is set, start() runs
     * inside this constructor, before subclass property initializers and any addAdList call. At
     * that point a list can only come from an onBeforeStart override, and that override runs
     * before the subclass's own fields are initialized.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.BaseAdView)
        googleCodeId = typeArray.getString(R.styleable.BaseAdView_ad_google_code_id)
        facebookCodeId = typeArray.getString(R.styleable.BaseAdView_ad_facebook_code_id)
        autoLoad = typeArray.getBoolean(R.styleable.BaseAdView_isAutoLoad, false)
        isJustLoad = typeArray.getBoolean(R.styleable.BaseAdView_is_just_load, false)
        typeArray.recycle()
        if (autoLoad) {
            start()
        }
    }

    /**
     * 设置 调试模式下，广告的类型
     */
    private var debugAdType = -1
    private var debugAdSubType = -1


    fun setDebugModelAdType(adType: Int, adSubType: Int) {
        debugAdType = adType
        debugAdSubType = adSubType
    }

    /**
     * Fallback config used by requestList when the online parameter is absent. It weights Google
     * 90 and Facebook 10 for defaultSetting and feed. It has no fullScreen or banner section, so
     * those views fall back to defaultSetting.
     */
    private val defaultConfigJson = """{"defaultSetting":[{"type":"google","percent":90},{"type":"facebook","percent":10}],"feed":[{"type":"google","percent":90},{"type":"facebook","percent":10}]}"""

    /**
     * Asks for the phone-state and external-storage permissions with request code 1414. The result
     * is delivered to the Activity's onRequestPermissionsResult, not to this view.
     */
    protected fun requestPermissions() {
        // If either permission is missing, the request is made only when context is an Activity.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            (context as? Activity)?.let { ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 1414) }
        }
    }

    /**
     * The order of steps matters: permissions first, then the onBeforeStart hook (which may still
     * fill the list), then every entry gets this view as its callback and the current isJustLoad.
     * Only after that is entry 0 requested; later entries are requested only from onAdLoadFailed.
     */
    fun start() {
        requestPermissions()
        onBeforeStart()
        requestAdList?.forEach { baseAdInfo ->
            baseAdInfo.setAdCallbackListener(this)
            baseAdInfo.setIsJustLoad(isJustLoad)
        }
        // With a null or empty list, start() does nothing beyond the hook, and no listener hears
        // onStartRequest.
        if (requestAdList?.isNotEmpty() == true) {
            val info = requestAdList!![0]
            startRequest(info)
            adViewListeners.forEach { it.onStartRequest() }
        }
    }

    /**
     * 在start()发起请求前调用
     */
    @CallSuper
    protected open fun onBeforeStart() {

    }

    /**
     * adList is copied only while requestAdList is still null. Once a list exists, later calls
     * leave it unchanged.
     */
    fun addAdList(adList: ArrayList<BaseAdInfo>, isPlace: Boolean) {
        if (requestAdList == null) {
            requestAdList = mutableListOf()
            if (isPlace) {
                (requestAdList as MutableList<BaseAdInfo>).addAll(0, adList)
            } else {
                (requestAdList as MutableList<BaseAdInfo>).addAll(adList)
            }
        }
    }

    fun addLifecycleObserver(owner: LifecycleOwner?) {
        if (owner == null) {
            return
        }
        owner.lifecycle.addObserver(this)
    }

    fun addOnAdViewListener(listener: AdViewListener) {
        adViewListeners.add(listener)
    }

    /**
     * Lets each entry release its resources and drops every AdViewListener. It also runs from
     * onDestroy(owner) once the view is registered through addLifecycleObserver.
     */
    open fun destroy() {
        requestAdList?.forEach {
            it.onDestroy()
        }
        adViewListeners?.clear()

    }

    @CallSuper
    protected open fun startRequest(info: BaseAdInfo) {
        logMessage("BaseAdView, start request ad, name = ${info.simpleName()}")
        info.requestAd()
    }

    /**
     * Inflates every entry whose data has loaded, not only the first, and flags each unloaded
     * entry as still loading. Listeners get onFullScreenAdViewStillLoading only when no entry was
     * inflated, for example when both entries of a two-entry list are unloaded.
     */
    @CallSuper
    open fun inflateAd() {
        var hasAnyAdInflate = false
        requestAdList?.forEach {
            if (it.isAdDataLoaded) {
                it.inflateAd()
                hasAnyAdInflate = true

                FireBaseEventUpload.uploadEvent(context,"${it.simpleName()}_inflate_ad")
            } else {
                it.setStillLoadingStatus()
            }
        }
        if (!hasAnyAdInflate) {
            adViewListeners.forEach {
                it.onFullScreenAdViewStillLoading()
            }
        }
    }


    @CallSuper
    @JvmOverloads
    open fun showAd(function: (() -> Unit)? = null) {
        var isShow = false
        // function runs once when no entry is loaded.
        requestAdList?.forEach {
            if (it.isAdDataLoaded) {
                it.showAd()
                isShow = true
                FireBaseEventUpload.uploadEvent(context,"${it.simpleName()}_show_ad")
            }
        }

        if (!isShow) {
            function?.invoke()
            adViewListeners.forEach {
                it.onFullScreenAdViewStillLoading()
            }
        }
    }

    /**
     * 是否有已加载完成、可以展示的广告
     */
    @CallSuper
    open fun isLoadSuccessCanShow(): Boolean {
        // True as soon as any one entry has loaded data; false for a null or empty list.
        var can = false
        requestAdList?.forEach {
            if (it.isAdDataLoaded) can = true
        }
        return can
    }

    /**
     * 自身是否可用
     */
    @CallSuper
    open fun isUnavailable(): Boolean {
        // True if any single entry reports itself unavailable; false for a null or empty list.
        var unavailable = false
        requestAdList?.forEach {
            if (it.isUnavailable()) unavailable = true
        }
        return unavailable
    }

    /** 点击关闭后，是否需要隐藏该布局 */
    fun isClickGone(): Boolean {
        return isClickGone
    }

    /**
     * 点击关闭后，是否需要隐藏该布局
     */
    fun setClickGone(clickGone: Boolean) {
        isClickGone = clickGone
    }

    fun setIsJustLoadAd(isJustLoad: Boolean): BaseAdView {
        this.isJustLoad = isJustLoad
        requestAdList?.forEach {
            it.setIsJustLoad(isJustLoad)
        }
        return this
    }

    var mGoogleCodeId: String?
        get() = googleCodeId
        set(value) {
            googleCodeId = value
        }

    var mFacebookCodeId: String?
        get() = facebookCodeId
        set(value) {
            facebookCodeId = value
        }

    /**
     * 设置用于初始化google和facebook的广告id
     * @param googleCodeId googleId
     * @param facebookCodeId facebookId
     */
    fun setUpSettings(googleCodeId: String?, facebookCodeId: String?) {
        // Throws IllegalStateException once requestAdList holds entries. A null or empty id keeps
        // the current value, so passing null for one platform keeps the id read from XML.
        if (requestAdList?.size ?: 0 > 0) throw IllegalStateException("要在start()之前调用该方法")
        if (!googleCodeId.isNullOrEmpty()) {
            this.googleCodeId = googleCodeId
        }
        if (!facebookCodeId.isNullOrEmpty()) {
            this.facebookCodeId = facebookCodeId
        }
    }

    /**
     * Open so subclasses can keep the position elsewhere; onAdLoadFailed reads and writes the
     * index only through these two methods.
     */
    @CallSuper
    protected open fun getCurrentRequestIndex(): Int {
        return currentRequestIndex
    }

    @CallSuper
    protected open fun setCurrentRequestIndex(currentRequestIndex: Int) {
        this.currentRequestIndex = currentRequestIndex
    }

    /**
     * 获得广告数组
     */
    protected val requestList: List<Int> get() {
        // The online parameter V120_defaultConfigJson, when present, replaces the built-in
        // defaultConfigJson. The config is parsed fresh on every read of this property.
        val data: String = OnlineData.getInstance().getParamOrDefault("V120_defaultConfigJson", defaultConfigJson)
        logMessage("data：$data")
        var defaultSetting: List<AdConfig.PlatformBean>?
        val config = Gson().fromJson(data, AdConfig::class.java)
        // The config section is chosen by the concrete view subclass; any other view uses
        // defaultSetting.
        if (this is FullScreenAdView) {
            //全屏广告
            defaultSetting = config.fullScreen
        } else if (this is NativeAdView) {
            //信息流
            defaultSetting = config.feed
        } else if (this is BannerAdView) {
            // 横幅
            defaultSetting = config.banner
        } else {
            //默认
            defaultSetting = config.defaultSetting
        }

        val idsArray = ArrayList<Int>(1)

        // A subclass whose section is missing falls back to defaultSetting. If that is also null,
        // the result is an empty list.
        if (defaultSetting == null) {
            // 加载默认配置, 这个fullScreen为null了， 才去取默认配置
            defaultSetting = config.defaultSetting
        }

        // setAdTypes fills adTypeInt first. Each pickPlatform call then removes one entry, so the
        // loop runs once per entry. With Google 90 and Facebook 10 in a NativeAdView, 91 of the
        // 100 possible draws give [10, 11] and the rest give [11, 10].
        if (defaultSetting != null) {
            setAdTypes(defaultSetting)
            while (defaultSetting.isNotEmpty()) {
                val adType = pickPlatform(defaultSetting)
                idsArray.add(adType)
            }
        }

        return idsArray
    }

    /**
     * 按percent权重随机选出一个平台，返回其广告类型并从列表中移除
     */
    private fun pickPlatform(defaultSettingList: List<AdConfig.PlatformBean>): Int {
        // Draws a number in 0 until total and walks the running weights. Because the test is <=, a
        // draw equal to a weight picks that entry: with weights 90 and 10, draws 0 to 90 pick
        // Google, and a draw of 95 becomes 5 and picks Facebook.
        val percents = defaultSettingList.map { it.percent }
        // When the percents sum to 0 or less, the first entry is picked.
        val total = percents.sum()
        val random = if (total > 0) Random().nextInt(total) else 0
        var currentNum = random
        // If no weight covers the draw, entry 0 is removed and -1 is returned. The list still
        // shrinks, so requestList's loop still ends.
        for ((index, num) in percents.withIndex()) {
            if (currentNum <= num) {
                //这个下标对应就是广告类型的index
                val adType = defaultSettingList[index].adTypeInt
                (defaultSettingList as ArrayList<AdConfig.PlatformBean>).removeAt(index)
                return adType
            } else {
                currentNum -= num
            }
        }
        (defaultSettingList as ArrayList<AdConfig.PlatformBean>).removeAt(0)
        return -1
    }

    protected fun setAutoLoad(autoLoad: Boolean) {
        this.autoLoad = autoLoad
    }

    /**
     * Gives subclasses the same list object as requestAdList. Assigning it replaces the chain, and
     * only a later start() wires callbacks into the new entries.
     */
    protected var mRequestAdList: MutableList<BaseAdInfo>?
        get() = requestAdList
        set(value) {
            requestAdList = value
        }

    protected var mAdViewListener: MutableList<AdViewListener>
        get() = adViewListeners
        set(value) {
            adViewListeners = value
        }

    protected fun setSplashAdView(splashAdView: Boolean) {
        isSplashAdView = splashAdView
    }

    protected fun isSplashAdView(): Boolean {
        return isSplashAdView
    }

    protected fun getTAG(): String {
        return TAG
    }

    /**
     * Apart from onDestroy, these lifecycle overrides only call super.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }


    /**
     * Maps each type string to an ad-type code by view subclass. Any view that is neither full
     * screen nor banner, including a plain BaseAdView, gets the native codes. Strings other than
     * exactly "google" or "facebook" leave adTypeInt untouched.
     */
    private fun setAdTypes(settingList: List<AdConfig.PlatformBean>) {
        settingList.forEach {
            if (it.type == "google") {
                if (this is FullScreenAdView) {
                    //全屏广告
                    it.adTypeInt = BaseAdInfo.FULL_SCREEN_AD_TYPE_GOOGLE
                } else if (this is BannerAdView) {
                    //横幅广告
                    it.adTypeInt = BaseAdInfo.BANNER_AD_TYPE_GOOGLE
                } else {
                    //信息流
                    it.adTypeInt = BaseAdInfo.NATIVE_AD_TYPE_GOOGLE
                }
            } else if (it.type == "facebook") {
                if (this is FullScreenAdView) {
                    //全屏广告
                    it.adTypeInt = BaseAdInfo.FULL_SCREEN_AD_TYPE_FACEBOOK
                } else if (this is BannerAdView) {
                    //横幅广告
                    it.adTypeInt = BaseAdInfo.BANNER_AD_TYPE_FACEBOOK
                } else {
                    //信息流广告
                    it.adTypeInt = BaseAdInfo.NATIVE_AD_TYPE_FACEBOOK
                }
            }
        }
    }

    override fun onLoadSuccess(adInfo: BaseAdInfo) {
        logMessage("onLoadSuccess, name = ${adInfo.simpleName()}")

        FireBaseEventUpload.uploadEvent(context,"${adInfo.simpleName()}_load_success")

        adViewListeners.forEach {
            it.onLoadSuccess()
        }
    }

    /**
     * A failure at index i advances to i + 1 and requests that entry. When the current index is
     * the last one, listeners get onAdFailed(size) instead. For example, three entries that all
     * fail are requested in order 0, 1, 2, followed by onAdFailed(3).
     */
    override fun onAdLoadFailed(adInfo: BaseAdInfo, errorCode: Int, subErrorCode: Int, errorMessage: String) {
        logMessage("onAdLoadFailed, errorCode:$subErrorCode, errMsg:${errorMessage}, name = ${adInfo.simpleName()}")
        FireBaseEventUpload.uploadEvent(context,"${adInfo.simpleName()}_load_failed, errorCode:$subErrorCode, errMsg:${errorMessage}")
        // With a null or empty list, the failure is only logged and uploaded.
        requestAdList?.takeIf { it.isNotEmpty() }?.apply {
            if (getCurrentRequestIndex() == size - 1) {
                mAdViewListener.forEach {
                    it.onAdFailed(getCurrentRequestIndex() + 1)
                }
                return
            }
            setCurrentRequestIndex(getCurrentRequestIndex() + 1)
            startRequest(get(getCurrentRequestIndex()))
        }
    }

    override fun onLoadAdView(adInfo: BaseAdInfo, adView: View) {
        logMessage("onLoadAdView, name = ${adInfo.simpleName()}")
        FireBaseEventUpload.uploadEvent(context,"${adInfo.simpleName()}_load_ad_view")

        // Removing all children first means the layout holds only the most recently loaded ad
        // view.
        removeAllViews()
        addView(adView)

        adViewListeners.forEach {
            it.onLoadAdView()
        }
    }

    override fun onAdShow(adInfo: BaseAdInfo) {
        logMessage("onAdShow, name = ${adInfo.simpleName()}")

        FireBaseEventUpload.uploadEvent(context, "${adInfo.simpleName()}_show")

        adViewListeners.forEach {
            it.onAdShow(adInfo)
        }
    }

    override fun onClickClose(adInfo: BaseAdInfo) {
        logMessage("onClickClose, name = ${adInfo.simpleName()}")

        FireBaseEventUpload.uploadEvent(context, "${adInfo.simpleName()}_close")
        // The layout is hidden only after setClickGone(true); listeners are told about the close
        // either way.
        if (isClickGone) {
            visibility = GONE

        }
        adViewListeners.forEach {
            it.onCloseAd()
        }
    }

    override fun onAdClick(adInfo: BaseAdInfo) {
      logMessage("onAdClick, name = ${adInfo.simpleName()}")

      FireBaseEventUpload.uploadEvent(context, "${adInfo.simpleName()}_click")
      mAdViewListener.forEach {
        it.onAdClicked(adInfo)
      }
    }

    /**
     * Only logs and uploads an event; no AdViewListener method is called here.
     */
    override fun onAdFinish(adInfo: BaseAdInfo, isVideoCompleted: Boolean) {
      logMessage("onAdFinish, name = ${adInfo.simpleName()}")

      FireBaseEventUpload.uploadEvent(context, "${adInfo.simpleName()}_finish")
    }

    protected fun logMessage(msg: String) {
        GMLog.d(getTAG(), msg)
    }

    /**
     * Every method has an empty default, so a listener overrides only the events it needs. Calls
     * come from this view's AdCallbackListener methods and from start, inflateAd and showAd.
     */
    abstract class AdViewListener {

        /** 开始广告申请 */
        open fun onStartRequest() {
        }

        /** 加载成功 */
        open fun onLoadSuccess() {
        }

        /**
         * 加载失败 这个[requestedNeedCount]是指申请到第几个广告时，所有广告申请完了。
         * 若等于1，则这个视图申请：广告1--->失败
         * 若等于2，则这个视图申请：广告1--->失败-->广告2-->失败
         * 若等于3，则这个视图申请：广告1--->失败-->广告2-->失败-->广告3->失败
         * 这是告诉你，这个视图被申请了[requestedNeedCount]个次，请注意这个数字
         */
        open fun onAdFailed(requestedNeedCount: Int) {
        }

        /** 广告展示 */
        open fun onAdShow(adInfo: BaseAdInfo) {
        }

        /** 没有已加载完成的广告，广告还在加载中 */
        open fun onFullScreenAdViewStillLoading() {}

        /** 关闭广告 */
        open fun onCloseAd() {
        }

        /** 开机广告展示结束 */
        open fun onSplashAdFinished() {
        }

        /** 加载广告视图成功 */
        open fun onLoadAdView() {}

        /**
         * Receives the entry that reported the click, relayed from onAdClick.
         */
        open fun onAdClicked(adInfo: BaseAdInfo) {

        }
    }

}
