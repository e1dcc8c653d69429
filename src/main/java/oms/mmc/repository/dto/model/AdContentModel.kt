/*
 * Models one ad content item inside a block, with Gson field names, a cached lookup into its
 * extend JSON, and flags for showing the title and for login. getExtendValue parses extend once
 * into json and reuses that result on later calls; an empty or invalid extend gives null.
 */
package oms.mmc.repository.dto.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import app.json.holder.JsonHolder
import org.json.JSONObject

open class AdContentModel(
    var id: Int,
    @SerializedName("app_id")
    var appId: Int,
    var version: String,
    @SerializedName("section_id")
    var sectionId: Int,
    var img: String?,
    var width: Int,
    var height: Int,
    var title: String,
    var sort: Int,
    var status: Int,
    @SerializedName("version_tag")
    var versionTag: String,
    var extend: String,
    @SerializedName("show_title")
    var showTitle: Int,

    contentType: String?,
    content: String?,
    trackPoint: String?,
    //2表示需要登录
    @SerializedName("login_hidden")
    var loginHidden:Int
) : AdClickModel(contentType, content, trackPoint) {

    /**
     * Holds the parsed extend after the first getExtendValue call, so later edits to extend are
     * not parsed again.
     */
    var json: JsonHolder? = null

    fun showTitle(): Boolean {
        // Only the value 1 shows the title.
        return showTitle == 1
    }

    inline fun <reified T> getExtendValue(key: String): T? {
        if (json == null) {
            json = JsonHolder()
        }
        if (json != null && !TextUtils.isEmpty(extend)) {
            try {
                if (json!!.json == null) {
                    json!!.json = JSONObject(extend)
                }
                json!!.json?.let { data ->
                    // 以各基本类型的伴生对象与 T 做类型判断
                    return when {
                        String is T -> data.optString(key) as T?
                        Int is T -> data.optInt(key) as T?
                        Double is T -> data.optDouble(key) as T?
                        Long is T -> data.optLong(key) as T?
                        Boolean is T -> data.optBoolean(key) as T?
                        else -> data.opt(key) as T?
                    }
                }
            } catch (e: Exception) {
                e.message
            }
        }
        return null
    }

    val isNeedLogin:Boolean
        get() = loginHidden == 2
}
