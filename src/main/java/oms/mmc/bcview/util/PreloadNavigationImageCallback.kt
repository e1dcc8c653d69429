/*
 * Stores the fetched BC item list in SelectorHelper and warms the image loader with each item's
 * two tab icons, so that later selector building can read them from cache.
 */
package oms.mmc.bcview.util

import android.app.Activity
import app.imageloader.ImageLoaderHolder
import oms.mmc.repository.dto.model.BCModel

/**
 * 预下载图标
 *
 * @property activity Activity
 */
internal class PreloadNavigationImageCallback(private val activity: Activity) : (BCModel?) -> Unit {
    override fun invoke(model: BCModel?) {
        SelectorHelper.bcDataList = model?.data?.list
        SelectorHelper.bcDataList?.forEach { data ->
            if (data.img.isEmpty()) return@forEach
            val images = data.img.split(",")
            // Only entries holding exactly two comma-separated URLs (unchecked, then checked) are
            // preloaded; other entries are skipped.
            if (images.isEmpty() || images.size != 2) return@forEach
            ImageLoaderHolder.getSharedInstance().imageLoader?.apply {
                preloadImage(activity, images[0])
                preloadImage(activity, images[1])
            }
        }
    }
}
