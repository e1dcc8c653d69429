/*
 * Callback for load-more requests that receives the refresh layout and the page number to load.
 */
package oms.mmc.fastlist.listener

import com.scwang.smart.refresh.layout.api.RefreshLayout

interface OnLoadMoreListener {

    /**
     * 加载更多
     */
    fun onLoadMore(refreshLayout: RefreshLayout, page: Int)
}
