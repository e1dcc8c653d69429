/*
 * Binds an ad block row that has an optional title, shown as text or image, above an auto-playing
 * banner of the block's ad entries. bind applies the block's margins, background and padding
 * first, then the title, and only then sets up the banner. The banner setup is skipped when the
 * banner's tag shows it was already started for the same position and the same block object.
 * Banner taps go through handleAdClick2, which, like the title image tap, tracks an event and then
 * calls the page config's listener. Subclasses can override getBannerRatio to change the ratio
 * given to the banner adapter.
 */
package oms.mmc.bcpage.viewbinder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import adapter.BaseBindingAdapter
import adapter.BaseViewHolder
import ad.banner.AdBannerAdapter
import app.ext.dpToPx
import app.ext.setClickAction
import app.imageloader.ImageLoaderHolder
import app.listener.AppListeners
import app.tracking.TrackingUtils
import oms.mmc.bcpage.R
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

open class AdBlockViewBinder4(private val mActivity: FragmentActivity, val config: BCPageConfig) :
    BaseBindingAdapter<AdBlockModel>() {

    /**
     * handle is the binder whose config listener receives the click, and adPos is the position the
     * banner reports. For entries with isNeedLogin, the tracking and listener call are wrapped in
     * a lambda for moreViewDelegateProvider, and nothing happens if that provider is null. The
     * tracking point is taken from the block, not from the entry.
     */
    private fun handleAdClick2(item: AdBlockModel, handle: AdBlockViewBinder4, adContentModel: AdContentModel, adPos: Int) {
        if (adContentModel.isNeedLogin) {
            BCPageConfig.moreViewDelegateProvider?.let { provide ->
                provide {
                    //埋点
                    TrackingUtils.trackEvent("${item.flag}_click|${adContentModel.title}", item.trackPoint)
                    handle.config.listener?.onClick(item, adPos, adContentModel)
                }
            }
        } else {
            //埋点
            TrackingUtils.trackEvent("${item.flag}_click|${adContentModel.title}", item.trackPoint)
            handle.config.listener?.onClick(item, adPos, adContentModel)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BaseViewHolder {
        // Notifies the registered layout-params listener with the activity before each holder is
        // inflated. If no listener is set, this step is skipped.
        AppListeners.generateLayoutParamsListener?.onGenerateLayoutParams(mActivity, true)
        return super.onCreateViewHolder(context, parent)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_ad_block_banner
    }

    protected open fun getBannerRatio(): Float {
        return BCPageConfig.style.bannerRatio
    }

    override fun bind(holder: BaseViewHolder, item: AdBlockModel) {
        (holder.itemView.layoutParams as? RecyclerView.LayoutParams)?.let { cl ->
                cl.topMargin = dpToPx(item.top)
                cl.leftMargin = dpToPx(item.left)
                cl.rightMargin = dpToPx(item.right)
        }

        if (item.blockBgDrawable != null) {
            holder.itemView.background = item.blockBgDrawable
            holder.itemView.setPadding(
                dpToPx(item.blockPaddingLeft), dpToPx(item.blockPaddingTop),
                dpToPx(item.blockPaddingRight), dpToPx(item.blockPaddingBottom)
            )
        } else {
            // A block without a background is reset to transparent with zero padding, which clears
            // the previous block's look from a recycled holder.
            holder.itemView.background = ColorDrawable(Color.TRANSPARENT)
            holder.itemView.setPadding(0, 0, 0, 0)
        }

        val vAdBlockL = holder.getViewById<FrameLayout>(R.id.vAdBlockL)
        val vAdBlockTitle = holder.getViewById<TextView>(R.id.vAdBlockTitle)
        val vAdBlockTitleImage = holder.getViewById<ImageView>(R.id.vAdBlockTitleImage)
        val vAdBanner = holder.getViewById<Banner<AdContentModel, AdBannerAdapter>>(R.id.vAdBanner)
        val vAdBannerIndicator = holder.getViewById<CircleIndicator>(R.id.vAdBannerIndicator)

        (vAdBlockL.layoutParams as? LinearLayout.LayoutParams)?.let { cl ->
                cl.bottomMargin = dpToPx(item.titleMargin)
        }

        // A title image takes precedence, so the text title shows only when img is empty. Either
        // one is fixed at 345 by 24 dp. The title container's bottom margin above is set from
        // titleMargin only when its params are LinearLayout params.
        if (item.showTitle()) {
            if (TextUtils.isEmpty(item.img)) {
                vAdBlockTitle.visibility = View.VISIBLE
                vAdBlockTitle.text = item.title

                vAdBlockTitle.layoutParams?.run {
                    this.width = dpToPx(345)
                    this.height = dpToPx(24)
                }
                vAdBlockTitleImage.visibility = View.GONE
            } else {
                vAdBlockTitle.visibility = View.GONE
                vAdBlockTitleImage.visibility = View.VISIBLE
                vAdBlockTitleImage.layoutParams?.run {
                    this.width = dpToPx(345)
                    this.height = dpToPx(24)
                }
                vAdBlockTitleImage.setClickAction {
                    //埋点
                    TrackingUtils.trackEvent("${item.flag}_click|${item.title}", item.trackPoint)
                    // A tap on the title image reports position -1 and a null content entry
                    // instead of a banner position.
                    config.listener?.onClick(item, -1, null)
                }
                val imgLoader = ImageLoaderHolder.instance.imageLoader
                imgLoader?.loadImageOrGif(mActivity, item.img, vAdBlockTitleImage)

            }

        } else {
            vAdBlockTitle.visibility = View.GONE
            vAdBlockTitleImage.visibility = View.GONE
        }

        // The banner for this position and block has already been set up and started
        if (vAdBanner.getTag() == "${holder.bindingAdapterPosition}_${System.identityHashCode(item)}_started")
            // The key pairs the adapter position with the block object's identity hash; for
            // example, position 3 and hash 12345 give "3_12345_started". Rebinding the same object
            // at the same position returns here, so the running banner is not reset, while the
            // title, margins and background above are still refreshed.
            return

        vAdBanner.run {
            this.layoutParams?.let {
                    it.width = dpToPx(item.width)
                    it.height = dpToPx(item.height)
            }
        }

        (vAdBanner.layoutParams as? LinearLayout.LayoutParams)?.let {
                it.bottomMargin = dpToPx(item.bottom)
        }

        // Ties the banner to the activity's lifecycle. Each setup builds a new adapter from a copy
        // of adList, where a null list stays null, using the ratio from getBannerRatio.
        vAdBanner.addBannerLifecycleObserver(mActivity)
        vAdBanner.setAdapter(AdBannerAdapter(item.adList?.toMutableList(), getBannerRatio()))
        if (BCPageConfig.style.isIndicatorVisible) {
            vAdBannerIndicator.visibility = View.VISIBLE
            vAdBanner.setIndicator(vAdBannerIndicator, false)

            vAdBannerIndicator.indicatorConfig.setNormalColor(BCPageConfig.style.normalIndicatorColor)
            vAdBannerIndicator.indicatorConfig.setSelectedColor(
                BCPageConfig.style.selectedIndicatorColor
            )
        } else {
            vAdBannerIndicator.visibility = View.GONE
        }
        // Inside this lambda, this refers to the binder, so handleAdClick2 uses this binder's
        // config listener.
        vAdBanner.setOnBannerListener { adContentModel, adPos ->
            handleAdClick2(item, this, adContentModel, adPos)
        }
        vAdBanner.start()
        // The tag is written only after start, so the guard above skips only banners whose setup
        // has finished.
        vAdBanner.tag = "${holder.bindingAdapterPosition}_${System.identityHashCode(item)}_started"

    }
}
