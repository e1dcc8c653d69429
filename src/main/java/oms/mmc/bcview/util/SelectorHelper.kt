/*
 * Holds the shared BC item list and turns an item's two comma-separated image URLs into a
 * checked/unchecked icon for a tab button. A callback first stores the fetched model's list and
 * then looks up the entry at the button's index. Both images are read from the loader cache in
 * parallel tasks, and SelectorFinishListener builds the icon once both tasks report done.
 */
package oms.mmc.bcview.util

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.Button
import kotlin.jvm.internal.Ref
import oms.mmc.fast.base.imageloader.ImageLoaderInterface
import oms.mmc.fast.base.util.MultiAsyncTask
import oms.mmc.repository.dto.model.BCData
import oms.mmc.repository.dto.model.BCModel

object SelectorHelper {

    /**
     * Both model callbacks write this list; if it is null or shorter than the index,
     * addSelectorFromCache does nothing.
     */
    @JvmField
    var bcDataList: List<BCData>? = null

    private fun loadSelectorImages(context: Context, index: Int, button: Button, data: BCData, images: List<String>, imageLoader: ImageLoaderInterface) {

        // These mutable holders let each async task pass its drawable to the finish listener.
        val normal = Ref.ObjectRef<Drawable?>()
        val checked = Ref.ObjectRef<Drawable?>()

        val task = MultiAsyncTask(MultiAsyncTask.InvokeMode.ASYNC,
                SelectorFinishListener(normal, checked, data, index, button))
        task.addTask(object : MultiAsyncTask.Task() {
            override fun taskRun() {
                // A context that is not an Activity is passed as null, and finishTask marks this
                // task done so the group can finish.
                imageLoader.getCacheImageAsDrawable(context as? Activity, images[0]) { drawable ->
                    normal.element = drawable
                    finishTask()
                }
            }
        })
        task.addTask(object : MultiAsyncTask.Task() {
            override fun taskRun() {
                imageLoader.getCacheImageAsDrawable(context as? Activity, images[1]) { drawable ->
                    checked.element = drawable
                    finishTask()
                }
            }
        })
        task.execute()

    }


    private fun addSelectorFromCache(context: Context, index: Int, button: Button, imageLoader: ImageLoaderInterface) {
        bcDataList?.getOrNull(index)?.let { data ->
            if (data.img.isEmpty()) return
            val images = data.img.split(",")
            if (images.isEmpty() || images.size != 2) return
            loadSelectorImages(context, index, button, data, images, imageLoader)
        }
    }

    internal class AddSelectorFromCacheCallback(private val context: Context, private val index: Int, private val button: Button, private val imageLoader: ImageLoaderInterface) : (BCModel?) -> Unit {
        override fun invoke(model: BCModel?) {
            // The list is replaced before the lookup, so the index reads the freshly fetched data.
            SelectorHelper.bcDataList = model?.data?.list
            SelectorHelper.addSelectorFromCache(context, index, button, imageLoader)
        }
    }
}
