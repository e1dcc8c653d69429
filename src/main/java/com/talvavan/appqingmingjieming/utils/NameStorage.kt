/*
 * Persists the last user input for four features as JSON strings in BaseStorage, one fixed key per
 * feature, each save method writing the key its matching getter reads.
 */
package com.talvavan.appqingmingjieming.utils

import com.talvavan.lib.base.name.bean.UserCaseBean
import com.talvavan.lib.base.utils.BaseStorage
import oms.mmc.app.eightcharacters.net.GsonUtils

class NameStorage private constructor() : BaseStorage() {
    companion object {
        /**
         * A SYNCHRONIZED lazy creates exactly one NameStorage even when several threads call
         * getInstance first.
         */
        private val instanceLazy: Lazy<NameStorage> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { NameStorage() }
        fun getInstance():NameStorage{
           return instanceLazy.value
        }
    }

    fun getBaziAnalysisUserInfo(): UserCaseBean? {
        // A key that was never saved reads as an empty string before parsing.
        return GsonUtils.fromJson(getString("key_last_input_user_info_bazi_analysis", ""), UserCaseBean::class.java)
    }
    fun getBaziNameUserInfo(): UserCaseBean? {
        return GsonUtils.fromJson(getString("key_last_input_user_info_bazi_name_analysis", ""), UserCaseBean::class.java)
    }
    fun getNameAnalysisUserInfo(): UserCaseBean? {
        return GsonUtils.fromJson(getString("key_last_input_user_info_name_analysis", ""), UserCaseBean::class.java)
    }
    fun getQimingUserInfo(): UserCaseBean? {
        return GsonUtils.fromJson(getString("key_last_input_user_info_qiming", ""), UserCaseBean::class.java)
    }

    fun saveBaziAnalysisUserInfo(userCaseBean: UserCaseBean) {
        // Key strings must match between save and get; changing one leaves data saved under the
        // old key unread.
        putString("key_last_input_user_info_bazi_analysis", GsonUtils.toJson(userCaseBean))
    }
    fun saveBaziNameUserInfo(userCaseBean: UserCaseBean) {
        putString("key_last_input_user_info_bazi_name_analysis", GsonUtils.toJson(userCaseBean))
    }

    fun saveQimingUserInfo(userCaseBean: UserCaseBean) {
        putString("key_last_input_user_info_qiming", GsonUtils.toJson(userCaseBean))
    }
    fun saveNameAnalysisUserInfo(userCaseBean: UserCaseBean) {
        putString("key_last_input_user_info_name_analysis", GsonUtils.toJson(userCaseBean))
    }
}
