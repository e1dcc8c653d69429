/*
 * Singleton result callback that takes a result code and optional Intent and ignores both.
 */
package oms.mmc.actresult.router

import android.content.Intent

object RouterNavigation2 : (Int, Intent?) -> Unit {
    override fun invoke(resultCode: Int, data: Intent?) = Unit //no op
}
