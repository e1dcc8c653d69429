/*
 * Tells whether the current process name equals the application's package name.
 */
package com.talvavan.lib.base.utils

object ProcessChecker {
    @JvmStatic
    fun isMainProcess(): Boolean {
        return Utils.getApp().packageName == Utils.getCurrentProcessName()
    }
}
