/*
 * Keeps an in-memory list of naming records fetched from the payment API, shared through one
 * lazily created instance. loadRecords replaces that list when a response carries one, then runs
 * the optional callback either way. hasMatchingService and findRecordById only read what the last
 * successful load left, so before any load they see an empty list and return false or null.
 */
package com.talvavan.appqingmingjieming.repository.singleton

import android.content.Context
import android.text.TextUtils
import com.talvavan.lib.base.name.bean.UserCaseBean
import com.talvavan.pay.http.PayApi
import com.talvavan.pay.model.RecordModel
import com.velviria.talvavan.login.core.LoginMsgHandler
import lorvavia.DeviceInfoUtils

class QiMingRecordManager {
    private var records = ArrayList<RecordModel>()
    /**
     * A null context yields an empty device id instead of failing.
     */
    private fun getDeviceId(context: Context?): String {
        return if (context == null) {
            ""
        } else DeviceInfoUtils.getDeviceId(context)
    }

    /**
     * Null when nobody is logged in or the stored user id is empty.
     */
    private val loginUserId: String?
        get() = if (LoginMsgHandler.getInstance().isLogin() && !TextUtils.isEmpty(LoginMsgHandler.getInstance().getUserInFo().userId)) {
            LoginMsgHandler.getInstance().getUserInFo().userId
        } else null

    fun loadRecords(context: Context, block: (() -> Unit)? = null) {
        PayApi.getRecordList(
            context,
            javaClass.simpleName,
            getDeviceId(context),
            loginUserId,
            "qiming",
            "qiming",
            1,
            1000
        ) { resultModel ->
            if (resultModel?.list != null) {
                // Clear then addAll replaces the list. A null response or null list keeps the
                // previous records.
                this.records.clear()
                this.records.addAll(resultModel.list)
            }
            if (block != null) {
                block()
            }
        }
    }

    /**
     * Maps nameType to a service name, for example "daji" to "zixuanqiming". Any other nameType
     * leaves type null.
     */
    fun hasMatchingService(userCaseBean: UserCaseBean, nameType: String): Boolean {
        var type: String? = null
        when (nameType) {
            "daji" -> {
                type = "zixuanqiming"
            }
            "tianjiang" -> {
                type = "jixiangqiming"
            }
            "tuijian" -> {
                type = "tuijianqiming"
            }
        }
        val familyName = userCaseBean.name.familyName
        // A record matches on family name, gender and birthday, and the method returns true at the
        // first matching service inside it.
        records.forEach {
            if (it.familyName == familyName
                && it.gender == userCaseBean.gender.httpParams
                && it.birthday == userCaseBean.birthday.apiFormat
            ) {
                it.services?.list?.forEach { service ->
                    if (service.name == type) {
                        return true
                    }
                }

            }
        }
        return false
    }

    /**
     * Returns the first record with this id, or null.
     */
    fun findRecordById(recordId: String): RecordModel? {
        return this.records.find { it.id == recordId }
    }

    companion object {
        @JvmStatic
        val instance: QiMingRecordManager by lazy {
            QiMingRecordManager()
        }
    }
}
