/*
 * Builds a ViewPager2 and TabLayout pair from a layout named by PriveRioConfig. setup inflates
 * that layout and finds both views by id. It then lets the config's listener fill the items list
 * and creates a TabPagerAdapter from that same list before setting the offscreen limit and
 * indicator. It registers TabStyleCallback to restyle every tab on each page selection, then
 * either attaches a TabLayoutMediator that builds a TextView per tab or hides the tabs. release
 * undoes the mediator and the callback and has nothing to undo until setup has run.
 */
package oms.mmc.fastpager.view

import app.pager.adapter.TabPagerAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ext.getDrawable
import priverio.PriveRioConfig
import oms.mmc.fastpager.R
import app.pager.tab.PagerTab

/**
 * PriveRioView 是一个复合 ViewPager + TabLayout 的快速构建视图组件。
 * 它通过 [PriveRioConfig] 进行配置，并自动处理 Fragment 适配及 Tab 联动逻辑。
 */
class PriveRioView constructor(
    context: Context,
    attrs: AttributeSet?
) : NestedScrollableHost(context, attrs) {

    /**
     * Stays null when the inflated layout lacks the id; the inherited touch handling finds the
     * pager only if it is a direct child of this view.
     */
    var vViewPager: ViewPager2? = null
    var vTabLayout: TabLayout? = null
    var adapter: TabPagerAdapter? = null

    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    var mediator: TabLayoutMediator? = null
    /**
     * Indexed by tab position in configureTab, so it needs an entry for every tab the mediator
     * creates.
     */
    var items: MutableList<PagerTab> = mutableListOf()

    // Indicator 默认样式
    var indicatorDrawable: GradientDrawable? =
        getDrawable(R.drawable.fast_tab_indicator) as GradientDrawable?

    /**
     * 初始化配置：加载配置中的布局，并绑定 ViewPager2 与 TabLayout。
     *
     * @param config 配置类实例
     */
    fun setup(config: PriveRioConfig) {
        // The inflated views are attached to this view, so they become its children.
        LayoutInflater.from(context).inflate(config.layoutRes, this, true)

        vViewPager = findViewById(R.id.vViewPager)
        vTabLayout = findViewById(R.id.vTabLayout)

        // 必须同时存在 ViewPager 和 TabLayout 才能工作
        if (vViewPager == null || vTabLayout == null) {
            // Returns before any adapter, callback or mediator exists, so release then does
            // nothing.
            return
        }

        val vp = vViewPager!!
        val tl = vTabLayout!!

        val firstChild = vp.getChildAt(0)
        // Disables the over-scroll glow on the pager's internal RecyclerView.
        val isRecyclerView = firstChild is RecyclerView
        if (isRecyclerView) {
            (firstChild as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
        }

        // Without a listener the list stays empty and the adapter gets no pages.
        config.itemSetListener?.onItemSet(items)

        // A fragment host takes priority over the activity.
        adapter = if (config.fragment != null) {
            TabPagerAdapter(config.fragment, items)
        } else {
            TabPagerAdapter(config.activity, items)
        }

        vp.adapter = adapter

        // ========= 2. 处理 offscreenPageLimit =========
        when (config.pageMargin) {
            // With 5 items, the default limit plus a view cache of 5 keeps every page view without
            // prebuilding offscreen pages. Other values leave the pager unchanged.
            0 -> {
                vp.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
                if (isRecyclerView) {
                    (firstChild as RecyclerView).setItemViewCacheSize(items.size)
                }
            }
            1 -> vp.offscreenPageLimit = 1
            // ViewPager2 accepts only positive limits or the default, so this needs at least one
            // item.
            2 -> vp.offscreenPageLimit = items.size
        }

        // ========= 3. 设置 Indicator =========
        indicatorDrawable?.apply {
            setColor(config.tabTextColor)
            setSize(config.tabWidth, config.indicatorWidth)
            // Bounds must match the size just set because the callback attaches this drawable with
            // setCompoundDrawables, which draws using existing bounds.
            setBounds(0, 0, minimumWidth, minimumHeight)
        }

        // The first drawable becomes the selected tab's background and the second the unselected
        // one; null leaves no background.
        val firstTabIcon = config.tabIconRes?.let { getDrawable(it) }
        val secondTabIcon = config.tabBackgroundRes?.let { getDrawable(it) }

        pageChangeCallback = TabStyleCallback(
            config, this, firstTabIcon, secondTabIcon
        )
        // The callback keeps references to config and this view until release unregisters it.
        vp.registerOnPageChangeCallback(pageChangeCallback!!)

        if (config.isSmoothScroll) {
            // 显示 TabLayout 时设置其样式
            tl.tabMode = config.offscreenPageLimit
            tl.tabGravity = config.startPosition
            tl.isTabIndicatorFullWidth = config.isAnimated

            // A non-positive width draws a transparent indicator, hiding the line.
            if (config.indicatorWidth > 0) {
                tl.setSelectedTabIndicatorColor(config.tabTextColor)
                tl.setSelectedTabIndicator(config.indicatorDrawable)
            } else {
                tl.setSelectedTabIndicator(ColorDrawable(Color.TRANSPARENT))
            }

            tl.isUnboundedRipple = config.isTabVisible

            // attach needs the adapter set above; it then calls configureTab for each position.
            mediator = TabLayoutMediator(tl, vp) { tab, position ->
                configureTab(config, tab, position)
            }.apply { attach() }

        } else {
            // 不显示 TabLayout
            tl.visibility = View.GONE
            // 按配置让 ViewPager 铺满整个布局
            if (config.isScrollable) {
                // The new params carry no constraints, so any constraints from the layout file are
                // dropped.
                vp.layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
    }

    /**
     * 配置单个 Tab 的样式和文字
     */
    private fun configureTab(config: PriveRioConfig, tab: TabLayout.Tab, position: Int) {
        val textView = TextView(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
        }

        // 颜色状态列表
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )
        // ColorStateList takes the first matching state set, so the empty catch-all must stay
        // last: selected tabs get indicatorColor and all others get tabSelectedColor.
        val colors = intArrayOf(config.indicatorColor, config.tabSelectedColor)
        val colorStateList = ColorStateList(states, colors)

        textView.text = items[position].tabName
        // This is only the initial size; the callback switches sizes on selection.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.selectedTabTextSize)
        textView.setTextColor(colorStateList)
        config.typeface?.let { textView.typeface = it }

        // The callback relies on this custom view being a TextView.
        tab.setCustomView(textView)
    }

    /**
     * 释放资源
     */
    fun release() {
        // 解绑 TabLayoutMediator
        mediator?.detach()
        // 注销页面切换回调
        pageChangeCallback?.let {
            // Safe to call more than once, since detach and unregister only remove existing links.
            vViewPager?.unregisterOnPageChangeCallback(it)
        }
    }

    companion object

    /**
     * 内部回调：处理 Tab 选中时的样式切换（如背景、指示器、字号）
     * 注意：这里将 ViewPager2 的监听器逻辑内聚到了 View 内部
     */
    private class TabStyleCallback(
        private val config: PriveRioConfig,
        private val pagerView: PriveRioView,
        private val firstTabIcon: Drawable?,
        private val secondTabIcon: Drawable?
    ) : ViewPager2.OnPageChangeCallback() {

        /**
         * Walks every tab on each selection, styling the one at position as selected and the rest
         * as unselected.
         */
        override fun onPageSelected(position: Int) {
            // 通知外部监听器
            config.pagerChangeListener?.onPageChange(position)

            val tabCount = pagerView.vTabLayout?.tabCount ?: 0
            for (i in 0 until tabCount) {
                val tab = pagerView.vTabLayout?.getTabAt(i) ?: continue
                // Tabs without a TextView custom view are skipped, which covers tabs not built by
                // configureTab.
                val tv = tab.customView as TextView? ?: continue

                val typeface: Typeface?

                if (tab.position == position) {
                    // 选中态
                    if (config.indicatorWidth > 0) {
                        // The same indicatorDrawable instance is shared, and only the selected tab
                        // holds it.
                        tv.setCompoundDrawables(null, null, null, pagerView.indicatorDrawable)
                    } else {
                        tv.setCompoundDrawables(null, null, null, null)
                    }
                    tv.setBackgroundDrawable(firstTabIcon)
                    // The selected tab uses tabTextSize and the others use selectedTabTextSize, as
                    // written.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.tabTextSize)
                    typeface = Typeface.DEFAULT_BOLD
                } else {
                    // 未选中态
                    tv.setCompoundDrawables(null, null, null, null)
                    tv.setBackgroundDrawable(secondTabIcon)
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.selectedTabTextSize)
                    typeface = Typeface.DEFAULT
                }

                // 仅当配置中未指定字体时，应用默认的加粗/正常样式
                if (config.typeface == null && typeface != null) {
                    // A typeface from the config takes priority, so bold and normal are applied
                    // only when none is set.
                    tv.typeface = typeface
                }
            }
        }
    }
}
