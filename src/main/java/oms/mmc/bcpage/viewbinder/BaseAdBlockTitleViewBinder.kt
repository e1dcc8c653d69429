/*
 * Draws the header of an ad block: a text title with an optional "more" button, a clickable image,
 * or nothing. The instance binding only forwards its fields to the companion function, so other
 * binders can reuse the header logic with their own rule for the more button. Both clickable parts
 * log the same tracking event and report the block to the page config's listener.
 */
package oms.mmc.bcpage.viewbinder

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import adapter.BaseBindingAdapter
import adapter.BaseViewHolder
import app.ext.dpToPx
import app.ext.setClickAction
import app.imageloader.ImageLoaderHolder
import app.tracking.TrackingUtils
import oms.mmc.bcpage.R
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel

abstract class BaseAdBlockTitleViewBinder(
    val mActivity: FragmentActivity,
    val config: BCPageConfig
) : BaseBindingAdapter<AdBlockModel>() {

    override fun getLayoutId(): Int {
        return R.layout.item_ad_block
    }

    /**
     * 是否显示更多按钮，不包括后台配置的是否显示标题更多按钮
     * @return Boolean
     */
    protected open fun shouldShowMore(): Boolean {
        return false
    }

    override fun onBindViewHolder(holder: BaseViewHolder, item: AdBlockModel) {
        setBaseAdBlockTitleBinder(mActivity, config, holder, item) { shouldShowMore() }
    }

    companion object {
        /**
         * isShowMoreBtn is evaluated only when a text title is shown; the more button appears if
         * it or the block's own setting is true. At most one of title and image is visible.
         */
        fun setBaseAdBlockTitleBinder(
            mActivity: FragmentActivity,
            config: BCPageConfig,
            holder: BaseViewHolder,
            item: AdBlockModel,
            isShowMoreBtn: () -> Boolean
        ) {
            val layoutL = holder.getViewById<FrameLayout>(R.id.vAdBlockL)
            val title = holder.getViewById<TextView>(R.id.vAdBlockTitle)
            val moreTitle = holder.getViewById<TextView>(R.id.vAdBlockTitleMore)
            val imageView = holder.getViewById<ImageView>(R.id.vAdBlockTitleImage)

            (layoutL.layoutParams as? LinearLayout.LayoutParams)?.bottomMargin = item.titleMargin.dpToPx()
            if (item.showTitle()) {
                // A non-empty img selects the image header; a null or empty img falls back to the
                // text title.
                if (TextUtils.isEmpty(item.img)) {
                    title.visibility = View.VISIBLE
                    title.text = item.title
                    // Title and more button take the same width and height from the block,
                    // converted from dp to pixels.
                    title.layoutParams?.width = item.width.dpToPx()
                    title.layoutParams?.height = item.height.dpToPx()
                    if (isShowMoreBtn() || item.showTitleMoreMenu()) {
                        moreTitle.visibility = View.VISIBLE
                        moreTitle.layoutParams?.width = item.width.dpToPx()
                        moreTitle.layoutParams?.height = item.height.dpToPx()
                        moreTitle.setClickAction {
                            // The event name joins flag and title, so flag "home" and title "Hot"
                            // give "home_click|Hot".
                            TrackingUtils.trackEvent(
                                item.flag + "_click|" + item.title,
                                item.trackPoint
                            )
                            // The listener receives the whole block with position -1 and a null
                            // extra argument.
                            config.listener?.onClick(item, -1, null)
                        }
                    } else {
                        moreTitle.visibility = View.GONE
                    }
                    imageView.visibility = View.GONE
                } else {
                    title.visibility = View.GONE
                    moreTitle.visibility = View.GONE
                    imageView.visibility = View.VISIBLE
                    imageView.layoutParams?.width = item.width.dpToPx()
                    imageView.layoutParams?.height = item.height.dpToPx()
                    imageView.setClickAction {
                        TrackingUtils.trackEvent(
                            item.flag + "_click|" + item.title,
                            item.trackPoint
                        )
                        config.listener?.onClick(item, -1, null)
                    }
                    // If no image loader is set, nothing is loaded, but the view stays visible and
                    // clickable.
                    ImageLoaderHolder.instance.imageLoader?.loadImageOrGif(
                        mActivity,
                        item.img,
                        imageView
                    )
                }
            } else {
                // With the title disabled all three views are hidden, so a recycled row does not
                // keep an old header.
                title.visibility = View.GONE
                moreTitle.visibility = View.GONE
                imageView.visibility = View.GONE
            }
        }
    }
}
