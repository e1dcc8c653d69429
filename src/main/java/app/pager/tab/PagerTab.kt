/*
 * Pairs a fragment with its tab title and a numeric index, which the pager adapter can use as the
 * item ID.
 */
package app.pager.tab

import androidx.fragment.app.Fragment

/**
 * FileName: PagerTab
 * Description: 配合ViewPager2用的
 */
data class PagerTab(
    val fragment: Fragment,
    val tabName: String,
    val index: Long
) {
    override fun toString(): String {
        return "PriveRio(fragment=$fragment, tabName=$tabName, index=$index)"
    }
}
