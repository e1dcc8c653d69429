/*
 * Stores the startup context in the shared AppContextHolder and returns that holder. The empty
 * dependency list means no other initializer must run first.
 */
package oms.mmc.fast.base.startup

import android.content.Context
import androidx.startup.Initializer
import oms.mmc.fast.base.util.AppContextHolder

/** startup ContextInitializer */
class ContextInitializer : Initializer<AppContextHolder> {

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return ArrayList()
    }

    override fun create(context: Context): AppContextHolder {
        AppContextHolder.obtain().context = context
        return AppContextHolder.obtain()
    }
}
