/*
 * Lazily created singleton whose ad-removal check returns false in every case.
 */
package oms.mmc.app.eightcharacters.manager

class SubscribeManager private constructor() {
        private val removeAdStatusKey="lcoal_remove_ad_status"
    companion object{
        val instance by lazy{
            SubscribeManager()
        }
    }
    /**判断是否已去除广告*/
    fun isAdRemoved(): Boolean {
       return false
    }
}
