/*
 * Shows a list of items as full-size, center-cropped image pages in a banner. onCreateHolder
 * builds a bare ImageView for each page and rounds its corners when the radius is positive.
 * onBindView asks the shared image loader to draw the source returned by extractImage into that
 * view. Subclasses choose the image source for their item type by overriding extractImage. If no
 * global image loader is set, binding does nothing and the page stays blank.
 */
package ad.banner

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import adapter.BaseViewHolder
import app.ext.dpToPxFloat
import app.imageloader.ImageLoaderHolder
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

open class ImageBannerAdapter<T>(
    data: MutableList<T>?,
    private val radius: Float
) : BannerAdapter<T, BaseViewHolder>(data) {

    /**
     * The Activity and ImageView are passed through safe casts, so a holder whose context is not
     * an Activity gives the loader null rather than crashing here.
     */
    override fun onBindView(holder: BaseViewHolder?, data: T?, position: Int, size: Int) {
        val imageLoader = ImageLoaderHolder.instance.imageLoader
        if (imageLoader != null) {
            imageLoader.loadImageOrGif(
                holder?.context as? Activity,
                extractImage(data),
                holder?.itemView as? ImageView
            )
        }
    }

    // Subclasses supply the image source of an item; the base class has none
    protected open fun extractImage(data: T?): Any? {
        // A subclass that does not override this method fails with this exception as soon as a
        // page is bound.
        throw NullPointerException()
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            // The radius is given in dp and converted to pixels, so a radius of 0 or less leaves
            // the corners square.
            if (radius > 0) {
                BannerUtils.setBannerRound(this, dpToPxFloat(radius))
            }
        })
    }
}
