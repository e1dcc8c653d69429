/*
 * Holds the settings for one BC page: privacy callbacks, cache mode, refresh flag, user id
 * provider, click listener, app id and placement id. The companion holds defaults shared by every
 * instance, namely the debug flag, the style and the more-view delegate provider, so changing them
 * affects all pages that read them later.
 */
package oms.mmc.bcpage.config

import androidx.annotation.ColorRes
import com.lzy.okgo.cache.CacheMode
import oms.mmc.bcpage.listener.BCPageListener

@Suppress("PropertyName")
class BCPageConfig {

    /**
     * The internal constructor stops code outside this module from creating styles, so that code
     * reads or replaces the companion's shared instance instead.
     */
    class BCPageStyle internal constructor() {
        val cornerRadius: Float = 0f
        val showBorder: Boolean = true

        @ColorRes val backgroundColor: Int = 0x88FFFFFF.toInt()
        @ColorRes val maskColor: Int = 0x88000000.toInt()

        val bannerRatio: Float = 0f
        val isIndicatorVisible: Boolean = true
        val normalIndicatorColor: Int = 0x55000000
        val selectedIndicatorColor: Int = 0xFFC23B22.toInt()
    }

    /**
     * These are functions rather than values, so they are evaluated each time they are invoked. By
     * default they report no privacy data and index 0.
     */
    val isNeedPrivacyData: () -> Boolean = { false }
    val privacyDataIndex: () -> Int = { 0 }

    val minHeight = 260
    val cacheMode = CacheMode.IF_NONE_CACHE_REQUEST

    val autoRefresh = true

    var userIdProvider: (() -> String)? = null

    var listener: BCPageListener? = null

    var enabled = false

    var appId: String = ""

    val placementId = "1003"

    companion object {
        @JvmField
        var debugMode = false

        @JvmField
        var style = BCPageStyle()

        @JvmField
        var moreViewDelegateProvider: ((() -> Unit) -> Unit)? = null
    }
}
