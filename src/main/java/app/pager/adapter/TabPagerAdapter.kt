/*
 * Feeds a ViewPager2 with the fragments of a PagerTab list. It takes item IDs either from each
 * tab's index or from the default position-based IDs. The choice is made once, from the first tab:
 * an index of -1 selects the default IDs, while any other value, or an empty list, selects the tab
 * indexes. getItemId and containsItem follow the same choice, so fragment state is matched
 * consistently.
 */
package app.pager.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.pager.tab.PagerTab

/**
 * FileName: TabPagerAdapter
 */
open class TabPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val tabs: MutableList<PagerTab>
) : FragmentStateAdapter(
    fragmentManager,
    lifecycle
) {

    // 首个tab的index为-1时使用默认的item id
    private val customIds: Boolean = tabs.firstOrNull()?.index != -1L

    constructor(
        fragmentActivity: FragmentActivity,
        tabs: MutableList<PagerTab>
    ) : this(fragmentActivity.supportFragmentManager, fragmentActivity.lifecycle, tabs)

    constructor(
        fragment: Fragment,
        tabs: MutableList<PagerTab>
    ) : this(fragment.childFragmentManager, fragment.lifecycle, tabs)

    override fun containsItem(itemId: Long): Boolean {
        return if (customIds) {
            tabs.any { it.index == itemId }
        } else {
            super.containsItem(itemId)
        }
    }

    override fun createFragment(position: Int): Fragment {
        // The fragment stored in the tab is returned as is, not a new instance.
        return tabs[position].fragment
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun getItemId(position: Int): Long {
        return if (customIds) {
            tabs[position].index
        } else {
            super.getItemId(position)
        }
    }
}
