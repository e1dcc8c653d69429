/*
 * Process-wide holder whose single instance carries a mutable ImageLoaderInterface that starts as
 * null and is set by callers.
 */
package app.imageloader

import oms.mmc.fast.base.imageloader.ImageLoaderInterface

class ImageLoaderHolder {
    companion object {
        private val singleton = ImageLoaderHolder()

        @JvmStatic
        val instance: ImageLoaderHolder
            get() = singleton
    }

    var imageLoader: ImageLoaderInterface? = null
}
