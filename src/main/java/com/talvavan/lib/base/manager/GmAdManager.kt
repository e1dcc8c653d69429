/*
 * Holds one lazily created shared instance, which keeps the last AdController set and replaces any
 * earlier one.
 */
package com.talvavan.lib.base.manager

class GmAdManager {

    private var controller: AdController? = null

    companion object {
        private val instanceLazy = lazy { GmAdManager() }

        @JvmStatic
        val instance: GmAdManager
            get() = instanceLazy.value
    }

    fun setController(controller: AdController) {
        this.controller = controller
    }
}
