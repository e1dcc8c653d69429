/*
 * Callback that FastListView.setup calls once so callers can register item types on its adapter.
 */
package oms.mmc.fastlist.listener

import adapter.FastListAdapter

fun interface OnItemRegisterListener {
    /**
     * Item 注册
     */
    fun onItemRegister(adapter: FastListAdapter)
}
