/*
 * Builds a paged list screen from a FastListConfig: setup inflates the layout, styles the top bar
 * and wires the RecyclerView and SmartRefreshLayout. Pull-to-refresh and load-more go through
 * handleRefresh and handleLoadMore into refresh and loadMore, which ask the config's
 * OnLoadDataListener for a page number. The caller must answer each request with setData or
 * onLoadFailed. These close the header or footer, update items and the adapter, switch the
 * StatusView and cancel the ten-second timeout timer. pageIndex, isNextPage and lastTime are
 * shared by all these steps.
 */
package oms.mmc.fastlist.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

import adapter.FastListAdapter
import fastlist.FastListConfig

import oms.mmc.fastlist.R

open class FastListView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * The four views are null until setup finds them in the inflated layout.
     */
    var vTopBarView: TopBarView? = null
    var vRecyclerView: RecyclerView? = null
    var vSmartRefresh: SmartRefreshLayout? = null
    var vStatusView: StatusView? = null

    //适配器
    var adapter: FastListAdapter = FastListAdapter()

    //数据
    var items = mutableListOf<Any>()

    //当前页
    private var pageIndex = 1

    //是否已无更多数据
    private var isNextPage = false

    //限制下拉刷新时间，如果不需要可以设置0
    private var seconds = 0

    /**
     * Time of the last successful non-empty first page; handleRefresh measures its throttle from
     * this, and the starting value 0 lets the first refresh through.
     */
    private var lastTime = 0L
    /**
     * Stays null if setup returned early, so later calls fall back to layout 0 and skip the load
     * callback.
     */
    private var config: FastListConfig? = null
    /**
     * Started by each refresh and cancelled by setData or onLoadFailed.
     */
    private var timer: CountDownTimer? = null

    companion object

    /**
     * Must run before any other call; if any of the four views is missing from config.layoutRes,
     * it returns before storing config or wiring any listener.
     */
    fun setup(config: FastListConfig) {
        val context = context
        LayoutInflater.from(context).inflate(config.layoutRes, this, true)
        this.vTopBarView = findViewById(R.id.vTopBarView)
        this.vRecyclerView = findViewById(R.id.vRecyclerView)
        this.vSmartRefresh = findViewById(R.id.vSmartRefresh)
        this.vStatusView = findViewById(R.id.vStatusView)

        val vTopBarView = this.vTopBarView ?: return
        val recyclerView = this.vRecyclerView ?: return
        val smartRefreshLayout = this.vSmartRefresh ?: return
        val statusView = this.vStatusView ?: return
        this.config = config

        // The top bar is shown only when isTopBarHidden is false and isTopBarVisible is true.
        vTopBarView.visibility = if (config.isTopBarHidden) View.GONE else View.VISIBLE
        if (!config.isTopBarVisible) {
            vTopBarView.visibility = View.GONE
        }

        config.title?.let { vTopBarView.title = it }
        config.titleColor?.toInt()?.let { vTopBarView.setTitleColor(it) }
        config.titleSize?.toFloat()?.let { vTopBarView.setTitleSize(it) }
        if (config.isTitleBold) {
            vTopBarView.setTitleBold()
        }
        config.backgroundRes?.toInt()?.let { vTopBarView.setBackgroundResource(it) }
        config.backIconVisibility?.toInt()?.let { vTopBarView.setBackIconVisibility(it) }

        config.leftItems?.let { vTopBarView.addLeftItems(it) }

        config.rightItems?.let { vTopBarView.addRightItems(it) }

        // Item types are registered on the adapter before the adapter is attached to the
        // RecyclerView below.
        config.onItemRegisterListener?.onItemRegister(adapter)
        config.overScrollMode?.toInt()?.let { recyclerView.overScrollMode = it }

        if (!config.isItemAnimationEnabled) {
            disableItemAnimations()
        }

        recyclerView.adapter = adapter
        recyclerView.layoutManager = config.layoutManager
        // seconds takes config.pageSize, and handleRefresh compares it against elapsed
        // milliseconds.
        seconds = config.pageSize
        smartRefreshLayout.setEnableRefresh(config.isRefreshEnabled)
        if (config.isRefreshEnabled) {
            smartRefreshLayout.setRefreshHeader(config.refreshHeader)
            smartRefreshLayout.setOnRefreshListener { handleRefresh(it) }
        }

        smartRefreshLayout.setEnableLoadMore(config.isLoadMoreEnabled)
        if (config.isLoadMoreEnabled) {
            smartRefreshLayout.setRefreshFooter(config.refreshFooter)
            smartRefreshLayout.setOnLoadMoreListener { handleLoadMore(it) }
        }
    }

    /**
     * 禁用Item动画
     */
    private fun disableItemAnimations() {
        // Zero durations and supportsChangeAnimations set to false stop items from animating; an
        // animator that is not a SimpleItemAnimator keeps its change animation.
        val itemAnimator = vRecyclerView?.itemAnimator

        if (itemAnimator != null) {
            // 禁用动画
            itemAnimator.addDuration = 0
            itemAnimator.changeDuration = 0
            itemAnimator.moveDuration = 0
            itemAnimator.removeDuration = 0
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false // 禁用change动画
        }
    }

    /**
     * 重新加载
     */
    fun reload() {
        // Shows the loading state first so the timer started by refresh can turn it into the error
        // state; handleRefresh may still skip the request inside its throttle window.
        vStatusView?.setStatus(StatusView.STATUS_LOADING, config?.loadingLayoutRes ?: 0)
        handleRefresh()
    }

    /**
     * 判断是否是第一页
     */
    fun isFirstPage(): Boolean {
        return pageIndex == 1
    }

    /**
     * 重置数据，刷新
     */
    fun refresh() {
        if (vSmartRefresh == null) {
            return
        }
        // Resetting pageIndex makes setData treat the answer as the first page, and setting
        // isNextPage to false enables load more again.
        pageIndex = 1
        isNextPage = false
        config?.onLoadDataListener?.onLoadData(vSmartRefresh!!, pageIndex)
        startTimeoutTimer()
    }

    /**
     * 加载更多
     */
    fun loadMore() {
        if (vSmartRefresh == null) {
            return
        }
        // isNextPage true means the last page came back shorter than pageSize, so no further
        // request is made.
        if (isNextPage) {
            return
        }
        // pageIndex moves forward before the request; an empty answer or onLoadFailed moves it
        // back, so 3 returns to 2.
        pageIndex++
        config?.onLoadDataListener?.onLoadData(vSmartRefresh!!, pageIndex)
    }

    /**
     * 分页加载成功
     */
    fun setData(list: List<Any>?, pageSize: Int) {
        // The refresh header is closed on every answer, whatever the page.
        vSmartRefresh?.finishRefresh()
        if (list.isNullOrEmpty()) {
            if (isFirstPage()) {
                // The list is resubmitted only if rows were shown, and the empty view's button
                // retries with reload.
                if (items.isNotEmpty()) {
                    items.clear()
                    adapter.submitList(emptyList())
                }
                vStatusView?.setStatus(StatusView.STATUS_EMPTY, config?.emptyLayoutRes ?: 0) {
                    reload()
                }
            } else {
                // A later page with no rows rolls pageIndex back and marks the footer as having no
                // more data.
                pageIndex -= 1
                vSmartRefresh?.finishLoadMoreWithNoMoreData()
            }
        } else {
            // The first page replaces everything, and lastTime is stamped only here, which starts
            // the refresh throttle.
            if (isFirstPage()) {
                items.clear()
                items.addAll(list)
                adapter.submitList(list)
                lastTime = System.currentTimeMillis()
                vStatusView?.setStatus(StatusView.STATUS_SUCCESS)
            } else {
                items.addAll(list)
                // Later pages are appended, and a new ArrayList copy is submitted so that later
                // changes to items do not alter the submitted list.
                adapter.submitList(ArrayList(items))
            }

            // With pageSize 20, a page of 20 rows leaves isNextPage false and resets the footer,
            // while 7 rows set it true and show no more data. A pageSize of 0 or less keeps the
            // previous value.
            if (pageSize > 0) {
                isNextPage = list.size < pageSize
            }

            if (!isNextPage) {
                vSmartRefresh?.setNoMoreData(false)
                vSmartRefresh?.finishLoadMore(true)
            } else {
                vSmartRefresh?.finishLoadMoreWithNoMoreData()
            }
        }
        cancelTimer()
    }

    /**
     * 分页加载失败
     */
    fun onLoadFailed() {
        vSmartRefresh?.finishRefresh()
        // On the first page the error view appears only when no rows are shown, so a failed
        // refresh keeps the old rows visible.
        if (isFirstPage()) {
            if (items.isEmpty()) {
                vStatusView?.setStatus(StatusView.STATUS_ERROR, config?.errorLayoutRes ?: 0) {
                    reload()
                }
            }
        } else {
            // Undoes the step made by loadMore and closes the footer as failed.
            pageIndex -= 1
            vSmartRefresh?.finishLoadMore(false)
        }
        cancelTimer()
    }

    /**
     * 手动更新列表数据
     */
    fun replaceItems(list: List<Any>) {
        // Bypasses paging: pageIndex, isNextPage and the status view stay as they are, and the
        // whole adapter is redrawn.
        items.clear()
        items.addAll(list)
        adapter.updateItems(items)
        adapter.notifyDataSetChanged()
    }

    private fun handleRefresh(refreshLayout: RefreshLayout? = null) {
        // With seconds 3000 and lastTime 10,000, a pull at 12,000 gives 2,000, which is not above
        // 3,000, so the header just closes after 1200 ms and no data is requested.
        if (System.currentTimeMillis() - lastTime > seconds) {
            refresh()
        } else {
            vSmartRefresh?.finishRefresh(1200)
        }
    }

    private fun handleLoadMore(refreshLayout: RefreshLayout) {
        // This repeats the check in loadMore because loadMore returns without closing the footer,
        // so the footer is closed as finished here.
        if (!isNextPage) {
            loadMore()
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    private fun startTimeoutTimer() {
        // Ten seconds after a refresh, if StatusView still shows loading, it switches to the error
        // view with a retry button; a refresh over shown rows never reaches this, and each tick
        // does nothing.
        timer = object : CountDownTimer(10_000, 250) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if (vStatusView?.currentStatus == StatusView.STATUS_LOADING) {
                    vStatusView?.setStatus(StatusView.STATUS_ERROR, config?.errorLayoutRes ?: 0) {
                        reload()
                    }
                }
            }
        }.also { it.start() }
    }

    private fun cancelTimer() {
        timer?.cancel()
    }
}
