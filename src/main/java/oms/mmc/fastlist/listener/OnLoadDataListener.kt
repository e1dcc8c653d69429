/*
 * Callback that FastListView calls to request one page of data, counting pages from 1.
 */
package oms.mmc.fastlist.listener

import com.scwang.smart.refresh.layout.api.RefreshLayout

fun interface OnLoadDataListener {

    /**
     * 加载数据
     */
    fun onLoadData(refreshLayout: RefreshLayout, page: Int)
}
