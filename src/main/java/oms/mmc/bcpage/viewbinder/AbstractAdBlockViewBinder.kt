/*
 * Binds one ad block as a card whose content sits in a nested RecyclerView. Binding first runs the
 * inherited header binding, then applies the block's margins, background and padding, then
 * rebuilds the nested list from scratch. Subclasses choose the list shape through
 * createItemDecoration and createLayoutManager and may swap the content binder through
 * registerContentBinder.
 */
package oms.mmc.bcpage.viewbinder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseViewHolder
import adapter.FastListAdapter
import app.ext.dpToPx
import app.listener.AppListeners
import oms.mmc.bcpage.R
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * 广告模块的item，内容列表用内嵌的RecyclerView展示
 */
abstract class AbstractAdBlockViewBinder(
    private val activity: FragmentActivity,
    config: BCPageConfig
) : BaseAdBlockTitleViewBinder(activity, config) {

    /**
     * Passed unchanged to each AdBlockContentViewBinder registered here; subclasses that keep this
     * default pass -1.
     */
    protected open val spanCount: Int
        get() = -1

    override fun getLayoutId(): Int {
        return R.layout.item_ad_block
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BaseViewHolder {
        // Notifies the optional global listener, if one is set, before the parent inflates the
        // holder.
        AppListeners.generateLayoutParamsListener?.onGenerateLayoutParams(mActivity, true)
        return super.onCreateViewHolder(context, parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, item: AdBlockModel) {
        super.onBindViewHolder(holder, item)
        // Margins are set only when the row sits directly in a RecyclerView; the bottom margin
        // keeps the layout's value.
        if (holder.itemView.layoutParams is RecyclerView.LayoutParams) {
            (holder.itemView.layoutParams as RecyclerView.LayoutParams).topMargin = item.top.dpToPx()
            (holder.itemView.layoutParams as RecyclerView.LayoutParams).leftMargin = item.left.dpToPx()
            (holder.itemView.layoutParams as RecyclerView.LayoutParams).rightMargin = item.right.dpToPx()
        }
        if (item.blockBgDrawable != null) {
            holder.itemView.background = item.blockBgDrawable
            holder.itemView.setPadding(
                item.blockPaddingLeft.dpToPx(),
                item.blockPaddingTop.dpToPx(),
                item.blockPaddingRight.dpToPx(),
                item.blockPaddingBottom.dpToPx()
            )
        } else {
            // Recycled rows may still carry an earlier block's background and padding, so both are
            // reset when this block has none.
            holder.itemView.background = ColorDrawable(Color.TRANSPARENT)
            holder.itemView.setPadding(0, 0, 0, 0)
        }

        val rv = holder.getViewById<RecyclerView>(R.id.vAdBlockRv)
        if (rv.itemDecorationCount == 0) {
            rv.addItemDecoration(createItemDecoration(item))
        } else {
            // The range is fixed at the starting count while each call removes index 0, so a count
            // of 2 removes both; otherwise decorations from earlier binds would stack.
            for (i in 0 until rv.itemDecorationCount) {
                rv.removeItemDecorationAt(0)
            }
            rv.addItemDecoration(createItemDecoration(item))
        }
        // A new layout manager and adapter are built on every bind because the content binder
        // holds this block's item; a null adList leaves the list empty.
        rv.layoutManager = createLayoutManager()
        val adSectionAdapter = FastListAdapter()
        registerContentBinder(adSectionAdapter, item)
        rv.adapter = adSectionAdapter
        item.adList?.let {
            adSectionAdapter.items = it
        }
    }

    /**
     * 注册内容项的绑定器，子类可覆盖
     */
    protected open fun registerContentBinder(adapter: FastListAdapter, item: AdBlockModel) {
        adapter.register(
            AdContentModel::class.java,
            AdBlockContentViewBinder(mActivity, config, item, spanCount)
        )
    }

    abstract fun createItemDecoration(item: AdBlockModel): RecyclerView.ItemDecoration

    abstract fun createLayoutManager(): RecyclerView.LayoutManager
}
