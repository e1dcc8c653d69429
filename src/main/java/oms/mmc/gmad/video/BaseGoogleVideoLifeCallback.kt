/*
 * Runs the load, retry and show cycle of a full-screen Google reward ad of type T, leaving the
 * actual load, show and callback wiring to subclasses. Construction starts a load at once,
 * rotating through the given ad unit ids. Load results arrive in handleAdLoaded or
 * handleLoadAdError, which update the shared flags adLoading, adLoaded, loadGaveUp and
 * showPending. showRewardAd shows a cached ad, or sets showPending so the next loaded ad is shown.
 * It opens a loading dialog, and closing that dialog from outside this class marks the load as
 * given up.
 */
package oms.mmc.gmad.video

import android.app.Activity
import android.content.Context
import android.widget.Toast

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

import oms.mmc.gmad.event.FireBaseEventUpload
import oms.mmc.util.MMCUtil

abstract class BaseGoogleVideoLifeCallback<T>(
    private var activity: Activity,
    private val adUnitIds: Array<out String>
) {
    /**
     * Subclasses overwrite this in their own init, which runs after the base init has already
     * started the first load.
     */
    protected var adType: String = "RewardedAd"

    private var adLoaded = false
    /**
     * Keeps createAndLoadRewardedAd from starting a second load while one is running.
     */
    private var adLoading = false
    /**
     * When set, the next successfully loaded ad is shown at once.
     */
    private var showPending = false

    /**
     * True only while a dialog opened by showLoadingDialog is up; cleared before this class
     * dismisses it, so the dismiss callback can tell a user close from an internal one.
     */
    private var dialogShowing = false
    private var loadingDialog: LoadingDialog? = null

    /**
     * The ready ad; cleared once it is shown or fails to show, because each ad is shown only once.
     */
    private var loadedAd: T? = null

    /**
     * Round-robin over the ids, so ids [a, b] give a, b, a on successive calls; an empty array
     * throws IllegalArgumentException.
     */
    private fun nextAdUnitId(): String {
        require(adUnitIds.isNotEmpty()) { "Ad unit id is not null" }
        if (adUnitIndex >= adUnitIds.size) {
            adUnitIndex = 0
        }
        return adUnitIds[adUnitIndex++]
    }

    private var adUnitIndex = 0
    var getRewardCallback: ((reward: RewardItem) -> Unit)? = null
    var loadFailCallback: ((String) -> Unit)? = null
    /**
     * Invoked only for the no-fill error, before loadFailCallback.
     */
    var configFailCallback: ((String) -> Unit)? = null
    var isAutoLoad = true

    /**
     * Set after a fatal error, exhausted retries or a user-closed dialog; while set, the next load
     * result only resets state and is otherwise discarded.
     */
    private var loadGaveUp = false
    private var retryCount = 0

    private var debug = false

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    /**
     * Placed below every property so all are initialized before the first load; placed earlier,
     * later initializers would overwrite state the load sets, such as adLoading.
     */
    init {
        startRequest()
    }

    private fun startRequest() {
        createAndLoadRewardedAd()
        //打点
        FireBaseEventUpload.uploadEvent(activity, "videoAd_request_ad")
    }

    /**
     * Returns all flags and retryCount to idle and closes the dialog; loadedAd and adUnitIndex are
     * left unchanged.
     */
    private fun reset() {
        adLoading = false
        dialogShowing = false
        showPending = false
        adLoaded = false
        loadGaveUp = false
        retryCount = 0
        dismissLoadingDialog()
    }

    private fun log(msg: String) {
    }

    private fun showToast(msg: String) {
        if (debug) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Results go to handleAdLoaded and handleLoadAdError; each call uses the next ad unit id.
     */
    private fun createAndLoadRewardedAd() {
        if (adLoading) {
            return
        }
        adLoading = true
        val id = nextAdUnitId()
        log("Start to load ad unit id($id).")
        val that = this
        this.loadAd(activity, id, AdRequest.Builder().build(), {
            that.handleAdLoaded(it)
        }, {
            that.handleLoadAdError(it)
        })
    }

    protected abstract fun T.adShow(activity: Activity, listener: OnUserEarnedRewardListener)

    protected abstract fun loadAd(
        context: Context,
        adUnitId: String,
        adRequest: AdRequest,
        onAdLoaded: (ad: T) -> Unit,
        onAdFailedToLoad: (ad: LoadAdError) -> Unit
    )

    /**
     * Internal-error and no-fill codes are final: they set loadGaveUp, notify the callbacks and
     * close the dialog; any other code, or a null error, retries.
     */
    protected open fun handleLoadAdError(loadAdError: LoadAdError?) {
        // A failure that arrives after the user closed the dialog resets the flags and retryCount
        // instead of retrying.
        if (loadGaveUp) {
            reset()
            return
        }

        adLoading = false
        adLoaded = false


        when {
            loadAdError != null && loadAdError.code == AdRequest.ERROR_CODE_INTERNAL_ERROR -> {
                log("An invalid response was received from the ad server.")
                loadGaveUp = true
                showToast("从广告服务器收到无效的响应，请检查后再试。")
                loadFailCallback?.invoke(loadAdError.message)
                dismissLoadingDialog()
            }
            loadAdError != null && loadAdError.code == AdRequest.ERROR_CODE_NO_FILL -> {
                log("Please check your ad unit id again.")
                loadGaveUp = true
                showToast("无效广告ID，请检查后再试")
                configFailCallback?.invoke("无效广告ID，请检查后再试")
                loadFailCallback?.invoke(loadAdError.message)
                dismissLoadingDialog()
            }
            else -> {
                loadAdError?.message?.let { log(it) }
                retryLoad()
            }
        }
    }

    /**
     * With two retries the loads total three: failures move retryCount 0→1 and 1→2, and the third
     * failure gives up without calling loadFailCallback.
     */
    private fun retryLoad() {
        // Give up after two retries.
        if (retryCount >= 2) {
            dismissLoadingDialog()
            loadGaveUp = true
            return
        }
        retryCount++
        log("Retry load ad, retry count = $retryCount.")
        // Create a new ad when load failed. //
        createAndLoadRewardedAd()
    }

    protected abstract fun T.setAdFullScreenContentCallback(callback: FullScreenContentCallback)

    companion object {
        private fun handleRewardEarned(
            callback: BaseGoogleVideoLifeCallback<*>,
            item: RewardItem
        ) {
            callback.getRewardCallback?.invoke(item)
            callback.log("User earned the reward.")
        }
    }

    /**
     * After a give-up the loaded ad is dropped; otherwise it is wired to the full-screen
     * callbacks, cached, and shown at once if a show is pending.
     */
    protected open fun handleAdLoaded(ad: T) {
        if (loadGaveUp) {
            reset()
            return
        }
        log("Ad loaded.")
        adLoading = false
        adLoaded = true
        ad.setAdFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                log("Ad was dismissed.")
                // reset runs before the reload so adLoading is false and createAndLoadRewardedAd
                // is not skipped, giving the next showRewardAd a fresh ad.
                reset()
                // Create a new ad when a ad has been dismissed. //
                createAndLoadRewardedAd()
                dismissLoadingDialog()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                log("Ad failed to show.")
                loadFailCallback?.invoke(adError?.message ?: "加载广告失败")
                // The ad can't be shown again, so a new one is loaded in its place.
                loadedAd = null
                reset()
                createAndLoadRewardedAd()
            }

            override fun onAdShowedFullScreenContent() {
                log("Ad was showed.")
                // Rewarded ad is only can be shown once. //
                loadedAd = null
            }

            override fun onAdImpression() {
                log("Ad Impression.")
            }
        })
        // Cached only after the callbacks are set, so a pending show below already reports
        // dismissal and failure.
        loadedAd = ad
        if (showPending) {
            showLoadedAd(ad)
        }
    }

    private fun dismissLoadingDialog() {
        if (loadingDialog?.isShowing == true) {
            // Cleared before dismiss so the dismiss callback sees false and leaves loadGaveUp
            // unchanged.
            dialogShowing = false
            loadingDialog?.dismiss()
        }
    }

    /**
     * Skips finishing activities and replaces any earlier dialog; its callback sets loadGaveUp
     * only when dialogShowing is still true, meaning something other than dismissLoadingDialog
     * closed it.
     */
    private fun showLoadingDialog() {
        if (MMCUtil.isFinishing(activity)) {
            return
        }
        dismissLoadingDialog()
        loadingDialog = LoadingDialog.createLoading(activity) {
            if (dialogShowing) {
                loadGaveUp = true
            }
            dialogShowing = false
        }
        if (loadingDialog != null && loadingDialog?.isShowing != true) {
            dialogShowing = true
            loadingDialog?.show()

        }
    }

    /**
     * Clears the pending flag and the dialog before showing; rewards are routed to
     * handleRewardEarned and getRewardCallback.
     */
    private fun showLoadedAd(ad: T) {
        showPending = false
        dismissLoadingDialog()
        with(ad) {
            adShow(activity, OnUserEarnedRewardListener { item ->
                handleRewardEarned(this@BaseGoogleVideoLifeCallback, item)
            })
        }
    }

    /**
     * Later dialogs, toasts, events and shows use the new activity; a load already running keeps
     * the context it was started with.
     */
    fun bindActivity(activity: Activity) {
        this.activity = activity
    }

    fun showRewardAd() {
        // An open dialog means a show is already waiting, so repeat taps are ignored.
        if (dialogShowing) {
            return
        }
        showLoadingDialog()
        //打点
        FireBaseEventUpload.uploadEvent(activity, "videoAd_request_show")
        // A cached ad is shown at once, and showLoadedAd closes the dialog just opened.
        loadedAd?.let {
            showLoadedAd(it)
        } ?: run {
            // A load is running, so the ad is shown from handleAdLoaded once it arrives, even if
            // an earlier wait for it was closed.
            if (adLoading) {
                loadGaveUp = false
                showPending = true
                log("The rewarded ad wasn't ready yet.")
            } else {
                // Clears give-up and retry state so a fresh load starts after an earlier failure,
                // and shows the ad once it arrives.
                reset()
                showPending = true
                showLoadingDialog()
                createAndLoadRewardedAd()
            }
        }
    }
}
