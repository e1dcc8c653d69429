/*
 * Holds one optional listener in a mutable global. @JvmStatic gives Java callers a static getter
 * and setter for it.
 */
package app.listener

import oms.mmc.fast.base.listener.OnGenerateLayoutParamsListener

/** App-wide listeners that the block views call while they create their items. */
object AppListeners {
    @JvmStatic
    var generateLayoutParamsListener: OnGenerateLayoutParamsListener? = null
}
