/*
 * Binds one ad entry inside an ad block. It sizes the entry's container, image and title, loads
 * the image, and sends image taps to tracking and the page's click listener. The parent block and
 * page config are fixed for the adapter, and each bind call supplies one AdContentModel.
 */
package oms.mmc.bcpage.viewbinder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import adapter.BaseBindingAdapter
import adapter.BaseViewHolder
import app.ext.dpToPx
import app.ext.setClickAction
import app.imageloader.ImageLoaderHolder
import app.tracking.TrackingUtils
import oms.mmc.bcpage.R
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

open class AdBlockContentViewBinder(
    private val mActivity: Activity,
    val config: BCPageConfig,
    val adBlockModel: AdBlockModel,
    private val layoutParamsSize: Int
) :
    BaseBindingAdapter<AdContentModel>() {

    override fun getLayoutId(): Int {
        return R.layout.item_ad_block_content
    }

    override fun bind(holder: BaseViewHolder, item: AdContentModel) {
        val vAdBlockContentL = holder.getViewById<LinearLayout>(R.id.vAdBlockContentL)
        val vAdBlockContentImage = holder.getViewById<ImageView>(R.id.vAdBlockContentImage)
        val vAdBlockContentText = holder.getViewById<TextView>(R.id.vAdBlockContentText)
        // layoutParamsSize is used unconverted, so it is a pixel width; the item's width and
        // height are dp values passed through dpToPx.
        vAdBlockContentL?.layoutParams?.width = layoutParamsSize
        vAdBlockContentImage.layoutParams?.run {
            this.width = dpToPx(item.width)
            this.height = dpToPx(item.height)
        }

        val imgLoader = ImageLoaderHolder.instance.imageLoader
        // When no image loader is registered, nothing is loaded into the view.
        imgLoader?.loadImageOrGif(mActivity, item.img, vAdBlockContentImage)

        vAdBlockContentImage.setClickAction {
            // For entries with isNeedLogin, the tracking and listener call are handed as a lambda
            // to moreViewDelegateProvider, which decides whether to run them. If that provider is
            // null, the tap does nothing.
            if(item.isNeedLogin){
                BCPageConfig.moreViewDelegateProvider?.let {
                    it {
                        //埋点
                        TrackingUtils.trackEvent("${adBlockModel.flag}_click|${item.title}", item.trackPoint)
                        config.listener?.onClick(adBlockModel, holder.layoutPosition, item)
                    }
                }
            }else{
                //埋点
                TrackingUtils.trackEvent("${adBlockModel.flag}_click|${item.title}", item.trackPoint)
                // The event name joins the block flag and the entry title, so flag "home" with
                // title "VIP" gives "home_click|VIP". layoutPosition is read when the tap happens,
                // not when the entry is bound.
                config.listener?.onClick(adBlockModel, holder.layoutPosition, item)
            }
        }

        // Only in layout type 5 is the title given the same dp width as the image.
        if (adBlockModel.layoutType == 5) {
            vAdBlockContentText?.layoutParams?.run {
                this.width = dpToPx(item.width)
            }
        }

        // The else branch hides the title, so a recycled holder that showed one before does not
        // keep it.
        if (item.showTitle()) {
            vAdBlockContentText.visibility = View.VISIBLE
            vAdBlockContentText.text = item.title
        } else {
            vAdBlockContentText.visibility = View.GONE
        }
    }
}
