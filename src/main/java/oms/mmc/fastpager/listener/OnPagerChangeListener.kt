/*
 * Callback told the position of each newly selected pager page.
 */
package oms.mmc.fastpager.listener

interface OnPagerChangeListener {
    fun onPageChange(position: Int)
}
