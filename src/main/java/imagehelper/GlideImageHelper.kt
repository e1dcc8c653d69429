/*
 * Null guards for image loads. Each function checks its nullable arguments and calls block with
 * them as non-null values on the same thread, or returns without calling it.
 */
package imagehelper

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * Runs an image load only when everything it needs is there: a context, a source and the target
 * views. A load with a missing part is dropped.
 */
object GlideImageHelper {

    fun <T : Any> fetchImage(activity: Activity?, target: T?, block: (Activity, T) -> Unit) {
        // There is no callback or log on a skip, so the caller cannot tell a dropped load from a
        // finished one.
        if (activity == null || target == null) return
        block(activity, target)
    }

    fun <T : Any> loadImage(activity: Activity?, target: T?, view: ImageView?, block: (Activity, T, ImageView) -> Unit) {
        if (activity == null || target == null || view == null) return
        block(activity, target, view)
    }

    fun <T : Any> loadImageWithLayout(
        activity: Activity?,
        target: T?,
        view: ImageView?,
        layout: FrameLayout?,
        block: (Activity, T, ImageView, FrameLayout) -> Unit
    ) {
        if (activity == null || target == null || view == null || layout == null) return
        block(activity, target, view, layout)
    }
}
