/*
 * Bundles settings for a tabbed pager bound to an activity and, optionally, a fragment. Every
 * setting is a val with a fixed initial value except itemSetListener, which callers can assign
 * later, and the size fields are converted once when the object is built.
 */
package priverio

import android.graphics.Color
import android.graphics.Typeface

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.ext.dpToPx
import app.ext.spToPxFloat

import oms.mmc.fastpager.R
import oms.mmc.fastpager.listener.OnItemSetListener
import oms.mmc.fastpager.listener.OnPagerChangeListener

/**
 * fragment defaults to null, so the activity alone builds a config.
 */
class PriveRioConfig(
    val activity: FragmentActivity,
    val fragment: Fragment? = null
) {
    // 基础配置
    @LayoutRes
    val layoutRes: Int = R.layout.fast_pager_view

    // 是否支持滚动切换
    val smoothScroll: Boolean = true

    // 预加载页面数量
    val offscreenPageLimit: Int = 1

    /**
     * Parsed from a hex string at construction; the indicator colour uses the same value.
     */
    val tabTextColor: Int = Color.parseColor("#333333")


    // TabLayout
    val tabWidth: Int = dpToPx(60)
    val indicatorWidth: Int = dpToPx(2)
    val indicatorDrawable: Int = R.drawable.fast_tab_indicator
    val indicatorColor: Int = Color.parseColor("#333333")


    // 设置Tab选中时的颜色
    val tabSelectedColor: Int = Color.parseColor("#666666")

    // 设置Tab的字体大小
    val tabTextSize: Float = spToPxFloat(16F)

    // 设置Tab被选中时的字体大小
    val selectedTabTextSize: Float = spToPxFloat(14F)

    // 设置Tab是否可以滚动
    val scrollable: Boolean = true

    // 设置Tab初始时的位置
    val startPosition: Int = 0

    // 设置Tab切换时是否具有动画效果
    val animated: Boolean = false

    // 设置Tab的图标
    val tabIconRes: Int? = null

    // 设置Tab的背景颜色
    val tabBackgroundRes: Int? = null

    // 设置TabLayout是否可见
    val tabVisible: Boolean = false

    // 事件监听器
    var itemSetListener: OnItemSetListener? = null

    // 设置页面变化监听器
    val pagerChangeListener: OnPagerChangeListener? = null

    // 设置页面间距
    val pageMargin: Int = 0

    // 设置字体样式
    val typeface: Typeface? = null

}
