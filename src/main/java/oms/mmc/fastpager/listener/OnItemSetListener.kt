/*
 * Callback that fills the tab list before the pager adapter is built.
 */
package oms.mmc.fastpager.listener

import app.pager.tab.PagerTab

fun interface OnItemSetListener {
   fun onItemSet(items: MutableList<PagerTab>)
}
