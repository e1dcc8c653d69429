/*
 * Holds one naming case for a screen: it fetches candidate names, pages them into a visible list,
 * picks a random name, tracks which names are collected and runs the Play payment for the case.
 * setUserCase has to come first, because fetching, paying and collecting read the case or the
 * UserInfo built from it and otherwise return early. bindActivity sets the context and the collect
 * provider, and registers an observer that reloads collectedNames when the collect table changes.
 * fetchNames fills nameList; updateDisplayList and unlockMore copy its first showCount entries
 * into displayList.
 */
package app.zalrelin

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.android.billingclient.api.Purchase
import com.talvavan.appqingmingjieming.R
import com.talvavan.appqingmingjieming.pay.NameV3PayHelper
import app.naming.NamingRecordApi
import com.talvavan.appqingmingjieming.repository.db.control.ZalreLinProvider
import com.talvavan.appqingmingjieming.repository.singleton.QiMingRecordManager
import com.talvavan.lib.base.name.bean.NamesApiBean
import com.talvavan.lib.base.name.bean.UserCaseBean
import com.talvavan.lib.base.utils.EventTracker
import com.talvavan.pay.bean.GmProductDetails
import com.talvavan.pay.gm.GmPayCallback
import com.talvavan.service.name.corename.DataCallBack
import com.velviria.name.core.bean.UserInfo

import toast.ToastHelper

import billing2.GmPayManager2

import app.service.ServiceLocator

import kotlin.random.Random

import oms.mmc.fast.vm.BaseViewModel

class ZalreLinViewModel2 : BaseViewModel() {

    /**
     * Set only through setUserCase; while it is null, hasNameRecord returns false and fetchNames
     * and pay do nothing.
     */
    var userCase: UserCaseBean? = null
        private set
    private var payHelper: NameV3PayHelper? = null
    private var collectProvider: ZalreLinProvider? = null
    private var collectObserver: ContentObserver? = null
    private var observerResolver: ContentResolver? = null

    private var userInfo: UserInfo? = null

    /**
     * Passed to getNames as the category and used in pay to choose the pay params; only "daji",
     * "tuijian" and "tianjiang" build params, so with the default "ji" pay does nothing.
     */
    var nameCategory: String = "ji"
    private var randomEnabled = true

    private val nameList = ArrayList<NamesApiBean.NameBean>()
    val displayList = ArrayList<NamesApiBean.NameBean>()
    /**
     * Number of nameList entries copied into displayList: it starts at 5 and grows by 10 per
     * unlockMore. With 30 names it goes 5, 15, 25, 35, and isAllLoaded first holds at 35.
     */
    private var showCount = 5
    /**
     * Cached pick for each random mode, with -1 meaning none picked yet, so switching modes keeps
     * each mode's earlier pick.
     */
    private var randomIndex = -1
    private var altRandomIndex = -1

    /**
     * Given names (hanzi) collected for the current case; isCollected and toggleCollect compare
     * names by string equality.
     */
    val collectedNames = ArrayList<String>()

    private fun isCollected(name: NamesApiBean.NameBean): Boolean {
        return collectedNames.contains(name.hanzi)
    }

    // Keeps only the collected entries that belong to the current family name, gender and birthday.
    private fun refreshCollectedNames() {
        val provider = collectProvider ?: return
        val allCollects = provider.allCollects ?: return
        // Family names are compared as strings built from the stored char arrays. While userCase
        // is null, the gender and birthday checks are false, so nothing matches.
        val matched = allCollects.filter {
            String(it.name.familyName) == userCase?.name?.familyName
                    && userCase?.gender?.let { gender -> it.sex == gender.index } == true
                    && userCase?.birthday?.let { birthday -> it.birthDay.dateTime == birthday.dateTime } == true
        }
        val collectedList = ArrayList<String>(matched.map { String(it.name.givenName) })
        collectedNames.clear()
        collectedNames.addAll(collectedList)
    }

    private fun addCollected(name: NamesApiBean.NameBean) {
        val userInfo = userInfo ?: return
        // The single UserInfo from setUserCase is reused: only its given name is overwritten, so
        // the stored record keeps the case's family name, sex and birthday.
        userInfo.name.givenName = name.hanzi.toCharArray()
        collectProvider?.addCollect(userInfo)
        // Prevents a duplicate entry when the name is already listed.
        if (!collectedNames.contains(name.hanzi)) {
            collectedNames.add(name.hanzi)
        }
        ToastHelper.show(context, R.string.name_collected_success)
    }

    private fun removeCollected(name: NamesApiBean.NameBean) {
        val info = userInfo ?: return
        info.name.givenName = name.hanzi.toCharArray()
        collectProvider?.removeCollect(info)
        collectedNames.remove(name.hanzi)
        ToastHelper.show(context, R.string.name_cancel_collect)
    }

    fun bindActivity(activity: FragmentActivity) {
        context = activity
        collectProvider = ZalreLinProvider(activity)
        // Reload the collected names whenever the collect table changes.
        collectObserver?.let { observerResolver?.unregisterContentObserver(it) }
        // Kept in observerResolver so that onCleared unregisters through the same resolver.
        val resolver = activity.applicationContext.contentResolver
        observerResolver = resolver
        // The handler on the main looper makes onChange run on the main thread.
        val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean) {
                    super.onChange(selfChange)
                    collectedNames.clear()
                    refreshCollectedNames()
                }
            }
        collectObserver = observer
        resolver.registerContentObserver(ZalreLinProvider.CONTENT_URI, false, observer)
        // Initial load, since the observer fires only on later changes.
        refreshCollectedNames()
    }

    override fun onCleared() {
        collectObserver?.let { observerResolver?.unregisterContentObserver(it) }
        collectObserver = null
        observerResolver = null
        super.onCleared()
    }

    fun initPayHelper(context: Context) {
        payHelper = NameV3PayHelper(context, null)
    }

    /**
     * Also true while nameList is empty, because 5 >= 0.
     */
    fun isAllLoaded(): Boolean = showCount >= nameList.size

    fun hasNameRecord(): Boolean {
        return userCase?.let {
            QiMingRecordManager.instance.hasMatchingService(it, nameCategory)
        } ?: false
    }

    fun openRecord(activity: FragmentActivity) {
        QiMingRecordManager.instance.loadRecords(activity)
    }

    fun setRandomEnabled(enabled: Boolean) {
        randomEnabled = enabled
    }

    fun setUserCase(userCase: UserCaseBean?) {
        // A null argument is ignored and the previous case stays in place.
        userCase ?: return
        this.userCase = userCase
        val info = UserInfo().also { this.userInfo = it }
        info.setID(userCase.archiveId)
        info.setSample(false)
        info.setFingerPrint("起名大改版")
        info.birthDay.dateTime = userCase.birthday.dateTime
        info.birthDay.dateType = userCase.birthday.dateType.index
        info.sex = userCase.gender.index
        info.name.englishName = ""
        info.nameType = 0
        info.name.familyName = userCase.name.familyNameChar
        info.name.givenName = userCase.name.givenNameChar
        // Accurate-time index 0 marks the birth hour as a default.
        info.setDefaultHour(userCase.birthday.accurateTime.index == 0)
    }

    fun updateDisplayList(isPaid: Boolean? = null) {
        displayList.clear()
        // Paying or a matching record shows every name. Otherwise showCount stays as it is, and
        // once it is set to the full size it stays there.
        when {
            isPaid == true -> showCount = nameList.size
            hasNameRecord() -> showCount = nameList.size
        }
        for (i in 0 until showCount) {
            // The bounds check stops showCount values above the list size from overrunning the
            // list.
            if (i < nameList.size) displayList.add(nameList[i])
        }
    }

    fun fetchNames(activity: FragmentActivity, callback: (Boolean) -> Unit) {
        val userCase = userCase ?: return
        // This writes into the shared case before the request: size index 1 when random is off, 0
        // when it is on.
        userCase.size?.index = if (!randomEnabled) 1 else 0
        // The boolean argument is whether the gender index is 1.
        ServiceLocator.getInstance().coreNameService?.getNames(activity, userCase, nameCategory, userCase.gender.index == 1, object : DataCallBack {
            override fun get(data: Any?) {
                // Data of any other type is ignored, and the callback is not invoked.
                if (data is NamesApiBean) {
                    // The list is cleared before the emptiness check, so an empty response leaves
                    // nameList empty.
                    nameList.clear()
                    val names = data.name
                    if (names.isNullOrEmpty()) {
                        callback(false)
                    } else {
                        nameList.addAll(names)
                        callback(true)
                    }
                }
            }

            override fun error(error: Any) {
                callback(false)
            }
        })
    }

    /**
     * A new index is drawn only when none is cached or a new one is forced. The time-seeded Random
     * gives a value from 0 to size-1, for example 0 to 7 for 8 names.
     */
    fun pickRandomName(isNeedChangeNewOne: Boolean = false): NamesApiBean.NameBean? {
        if (nameList.isEmpty()) return null
        if (randomEnabled) {
            if (isNeedChangeNewOne) randomIndex = -1
            if (randomIndex == -1) randomIndex = Random(System.currentTimeMillis()).nextInt(0, nameList.size)
            if (randomIndex != -1) return nameList[randomIndex]
        } else {
            if (isNeedChangeNewOne) altRandomIndex = -1
            if (altRandomIndex == -1) altRandomIndex = Random(System.currentTimeMillis()).nextInt(0, nameList.size)
            if (altRandomIndex != -1) return nameList[altRandomIndex]
        }
        return null
    }

    fun unlockMore() {
        // This rebuilds without isPaid, so a matching record still shows every name.
        showCount += 10
        updateDisplayList()
    }

    fun pay(activity: FragmentActivity, callback: GmPayCallback) {
        val userCase = userCase ?: return
        // As on the naming main page, the case gets its record before it is paid for.
        if (userCase.recordId.isNullOrEmpty()) {
            val record = NamingRecordApi.getInstance().toRecordModel(userCase)
            NamingRecordApi.getInstance().saveRecordDefault(activity, javaClass.simpleName, record) {
                if (!it.isNullOrEmpty()) {
                    userCase.recordId = it
                    pay(activity, callback)
                }
            }
            return
        }
        val params = when (nameCategory) {
            "daji" -> payHelper?.buildZixuanPayParams(userCase)
            "tuijian" -> payHelper?.buildTuijianPayParams(userCase)
            "tianjiang" -> payHelper?.buildJixiangPayParams(userCase)
            else -> null
        }
        if (params != null) {
            GmPayManager2.getInstance().pay(activity, params, object : GmPayCallback {
                override fun onSuccess(orderId: String, purchase: Purchase, skuDetails: GmProductDetails) {
                    // Records are reloaded after the purchase, so hasMatchingService checks the
                    // updated records.
                    openRecord(activity)
                    Toast.makeText(activity, "支付成功${orderId}", Toast.LENGTH_SHORT).show()
                    EventTracker.trackRevenue(
                        skuDetails.priceAmountMicros / 1E06,
                        skuDetails.priceCurrencyCode,
                        orderId,
                        purchase.orderId
                    )
                    callback.onSuccess(orderId, purchase, skuDetails)
                }

                override fun onFail(msg: String) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                    callback.onFail(msg)
                }

                override fun onCancel() {
                    Toast.makeText(activity, "取消支付", Toast.LENGTH_SHORT).show()
                    callback.onCancel()
                }
            })
        }
    }

    /**
     * The callback receives the new state: false after removal and true after adding.
     */
    fun toggleCollect(name: NamesApiBean.NameBean, function: ((Boolean) -> Unit)? = null) {
        if (isCollected(name)) {
            removeCollected(name)
            function?.invoke(false)
        } else {
            addCollected(name)
            function?.invoke(true)
        }
    }
}
