/*
 * Every list stays null until it is assigned, so readers must check before use. A PlatformBean's
 * percent defaults to 0, and its adTypeInt stays -1 until the asking view's code is set.
 */
package oms.mmc.gmad.bean

/**
 * The online ad setting (key V120_defaultConfigJson): for each kind of ad view, the platforms to
 * ask and their share in percent.
 */
class AdConfig {
    var defaultSetting: ArrayList<PlatformBean>? = null
    var fullScreen: ArrayList<PlatformBean>? = null
    var feed: ArrayList<PlatformBean>? = null
    var banner: ArrayList<PlatformBean>? = null

    class PlatformBean {
        /** "google" or "facebook" */
        var type: String? = null
        var percent: Int = 0
        /** The ad type code worked out for the view that asks (BaseAdInfo constants). */
        var adTypeInt: Int = -1
    }
}
