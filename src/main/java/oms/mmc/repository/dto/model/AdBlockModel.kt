/*
 * Models one ad block: its server fields, mapped to JSON keys through Gson names, plus values
 * worked out on read. Each margin property splits the margin string on commas again when it is
 * read, takes one position and falls back to 0. getExtendValue parses the extend string as JSON on
 * its first lookup and keeps the parsed object in json for later calls.
 */
package oms.mmc.repository.dto.model

import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import app.json.holder.JsonHolder
import org.json.JSONObject

/**
 * The click fields contentType, content and trackPoint go straight to the AdClickModel
 * constructor; every other constructor parameter becomes a mutable property.
 */
open class AdBlockModel(
    var id: Int,
    @SerializedName("app_id")
    var appId: Int,
    var version: String,
    @SerializedName("page_id")
    var pageId: Int,
    //广告标题
    var title: String,
    //客户端设备
    var flag: String,
    var sort: Int,
    //广告图片
    var img: String?,
    var width: Int,
    var height: Int,
    //已废弃，用于4.3.4版本之前
    @Deprecated("已废弃，用于4.3.4版本之前")
    var padding: Int,
    //已废弃
    @Deprecated("已废弃，用于4.3.4版本之前")
    var border: Int,
    @SerializedName("item_padding")
    @Deprecated("已废弃，用于4.3.4版本之前")
    var itemPadding: Int,
    //上,下,左,右,标题,竖直方向上的积木块,水平方向的积木块,左内边距,右内边距,上内边距,下内边距
    var margin: String?,
    @SerializedName("layout_type")
    var layoutType: Int,
    var status: Int,
    @SerializedName("version_tag")
    var versionTag: String,
    var extend: String,
    @SerializedName("show_title")
    var showTitle: Int,

    @SerializedName("show_title_more_menu")
    var showTitleMoreMenu: Int,

    @SerializedName("cesuanList")
    var adList: List<AdContentModel>?,

    contentType: String?,
    content: String?,
    trackPoint: String?
) : AdClickModel(contentType, content, trackPoint) {

    var ext: Any? = null
    /**
     * Cache for the parsed extend; once its inner JSONObject is set, later changes to extend are
     * not seen by getExtendValue unless this cache is cleared.
     */
    var json: JsonHolder? = null
    // Set on the device, never read from the JSON.
    @Transient
    var blockBgDrawable: Drawable? = null

    fun showTitle(): Boolean {
        // Only exactly 1 counts as shown; 0, 2 or any other value hides the title.
        return showTitle == 1
    }

    fun showTitleMoreMenu(): Boolean {
        return showTitleMoreMenu == 1
    }

    /**
     * Returns null when extend is empty or is not valid JSON, because the parse exception is
     * caught and the method falls through to the final return null.
     */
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

    /**
     * True for any layoutType up to 6, so 6 is enabled and 7 is not; negative values also pass.
     */
    val isEnableType: Boolean
        get() = layoutType <= MAX_LAYOUT_TYPE

    /**
     * 获取区块外边距
     */
    private val margins: List<String>
        get() {
            if (margin == null) {
                return emptyList()
            }
            return margin?.run {
                // The string is split with no trimming, so margin "10, 20" gives top 10 but bottom
                // 0, because " 20" fails toIntOrNull.
                split(",")
            } ?: emptyList()
        }

    /**
     * 获取上边距，失败则返回0
     */
    val top: Int
        get() {
            // Positions follow the order given in the comment on the margin field: for "10,20,5,5"
            // top is 10 and right is 5, while titleMargin at index 4 is missing and returns 0.
            return margins.getOrNull(0)?.toIntOrNull() ?: 0
        }

    /**
     * 获取下边距，失败则返回0
     */
    val bottom: Int
        get() {
            return margins.getOrNull(1)?.toIntOrNull() ?: 0
        }

    /**
     * 获取左边距，失败则返回0
     */
    val left: Int
        get() {
            return margins.getOrNull(2)?.toIntOrNull() ?: 0
        }

    /**
     * 获取右边距，失败则返回0
     */
    val right: Int
        get() {
            return margins.getOrNull(3)?.toIntOrNull() ?: 0
        }

    /**
     * 获取标题边距，失败则返回0
     */
    val titleMargin: Int
        get() {
            return margins.getOrNull(4)?.toIntOrNull() ?: 0
        }

    /**
     * 获取积木块竖直方向的间距，失败则返回0
     */
    val blockVerticalMargin: Int
        get() {
            return margins.getOrNull(5)?.toIntOrNull() ?: 0
        }

    /**
     * 获取积木块水平方向的间距，失败则返回0
     */
    val blockHorizontalMargin: Int
        get() {
            return margins.getOrNull(6)?.toIntOrNull() ?: 0
        }

    /**
     * 获取积木块左内边距，失败则返回0
     */
    val blockPaddingLeft: Int
        get() {
            return margins.getOrNull(7)?.toIntOrNull() ?: 0
        }

    /**
     * 获取积木块右内边距，失败则返回0
     */
    val blockPaddingRight: Int
        get() {
            return margins.getOrNull(8)?.toIntOrNull() ?: 0
        }

    /**
     * 获取积木块上内边距，失败则返回0
     */
    val blockPaddingTop: Int
        get() {
            return margins.getOrNull(9)?.toIntOrNull() ?: 0
        }

    /**
     * 获取积木块下内边距，失败则返回0
     */
    val blockPaddingBottom: Int
        get() {
            return margins.getOrNull(10)?.toIntOrNull() ?: 0
        }

    companion object {
        /**
         * Highest layoutType that isEnableType accepts.
         */
        private const val MAX_LAYOUT_TYPE = 6
    }
}
