/*
 * Builds a customer-service web address. Its query string carries the logged-in user's nickname,
 * gender, user id, device id, app version and device model. A null context yields an empty string.
 */
package com.talvavan.lib.base.utils

import android.content.Context
import com.velviria.talvavan.login.core.LoginMsgHandler
import lorvavia.AppInfoUtils
import lorvavia.DeviceInfoUtils

object KefuUrlBuilder {

    @JvmStatic
    fun getDeviceInfo(): String = "${android.os.Build.BRAND}_${android.os.Build.MODEL}_系统版本${android.os.Build.VERSION.RELEASE}"

    @JvmStatic
    fun buildKefuUrl(context: Context?): String {
        return context?.let {
            val params = mutableMapOf<String, String>()
            // A missing user info or nickname gives an empty value rather than omitting the key.
            params["real_name"] = LoginMsgHandler.getInstance().userInFo?.nickName ?: ""
            params["sex"] = LoginMsgHandler.getInstance().userInFo?.let {
                if (it.gender == 1) "男" else "女"
            } ?: "未选"
            params["user_id"] = LoginMsgHandler.getInstance().userId ?: ""
            params["device_id"] = DeviceInfoUtils.getDeviceId(it)
            params["origin_page"] = "Android_起名解名GM_v${AppInfoUtils.getAppVersion(it)}"
            params["origin_terminal"] = "安卓_起名解名gm_" + getDeviceInfo()
            params["appmarket_channel"] = "qimingjieming_gm"
            params["qtype"] = "24042"
            val sb = StringBuffer()
            sb.append("?")

            // Every pair is prefixed with '&', so the text begins "?&" and needs its first '&'
            // removed.
            for ((key, value) in params) {
                sb.append("&")
                sb.append(key)
                sb.append("=")
                sb.append(value)
            }
            // params always holds eight entries here, so the else branch runs; for example
            // "?&real_name=x&sex=男" becomes "?real_name=x&sex=男".
            val tmpStr = if (params.isEmpty()) {
                ""
            } else {
                val infoStr = sb.toString()
                // drop the separator in front of the first parameter
                infoStr.replaceFirst("&", "")
            }
            "https://service.example/appkefu/index${tmpStr}"
        } ?: ""
    }

}
