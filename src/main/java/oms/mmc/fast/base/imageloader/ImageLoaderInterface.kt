package oms.mmc.fast.base.imageloader

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageView

/** 加载图片 Interface */
interface ImageLoaderInterface {

    /** Load net image -> view */
    fun loadImage(activity: Activity?, model: Any?, view: ImageView?, placeholder: Int)

    /** Load net image -> view immediately */
    fun loadImageImmediate(
        activity: Activity?,
        model: Any?,
        view: ImageView?,
        container: FrameLayout?,
        placeholder: Int
    )

    /** Load thumbnail -> view */
    fun loadImageThumbnail(
        activity: Activity?,
        model: Any?,
        view: ImageView,
        placeholder: Int,
        scale: Float
    )

    /** Load net image -> view to do corner */
    fun loadImageToRound(activity: Activity?, model: Any?, view: ImageView?, placeholder: Int)

    /** Load gif -> view */
    fun loadGif(activity: Activity?, model: Any?, view: ImageView?, placeholder: Int)

    /** Load gif or images, Acccording to URI matching -> view */
    fun loadImageOrGif(activity: Activity?, model: Any?, view: ImageView?, placeholder: Int = 0)

    /** Preload img and save cache image */
    fun preloadImage(activity: Activity?, model: Any?)

    /** Preload img before it is shown; by default reports true right away */
    fun preloadImageBeforeShow(activity: Activity?, model: Any?, callback: ((errored: Boolean) -> Unit)?) {
        // The default loads nothing and calls back at once on the caller's thread with errored =
        // true, so callers see a failure unless this is overridden. A null callback makes it a
        // no-op.
        callback?.invoke(true)
    }

    /** Return cached image as Drawable */
    fun getCacheImageAsDrawable(activity: Activity?, model: Any?, callback: (Drawable) -> Unit)
}
