/*
 * Base activity that inflates a list layout, builds a FastListConfig tied to subclass item
 * registration and a RefreshViewModel, sets up the FastListView and starts the first load.
 * Controller callbacks route data, paging and failures back to the list view. On destroy, the
 * config's refresh header and footer views are detached.
 */
package oms.mmc.fastlist.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import viewmodel.refresh.RefreshViewModel
import me.yokeyword.fragmentation.SupportActivity
import adapter.FastListAdapter
import oms.mmc.fastlist.R
import oms.mmc.fastlist.view.FastListView
import fastlist.FastListConfig

abstract class BaseFastListActivity : SupportActivity() {

    private var config: FastListConfig? = null
    private var fastListView: FastListView? = null

    /** Receives the list adapter so subclasses can register their item types. */
    abstract fun onItemRegister(adapter: FastListAdapter)

    /** Build the [RefreshViewModel] this list's data callbacks route through. */
    abstract fun createController(): RefreshViewModel

    protected open fun getLayoutResId(): Int = R.layout.fast_list_layout

    protected open fun configure(config: FastListConfig) {}

    protected fun getFastListView(): FastListView? = fastListView

    protected open fun initView() {
        val controller = createController()
        config = FastListConfig(this).apply {
            setOnItemRegisterListener(this@BaseFastListActivity::onItemRegister)
            setAutoRefresh(true)
            // List load-data requests go to the controller's updateRefreshLayout.
            setOnLoadDataListener(controller::updateRefreshLayout)
        }.also { configure(it) }
        fastListView = findViewById(R.id.vFastListView)
        // Without a vFastListView in the layout, setup and controller wiring are skipped, and
        // refreshList then does nothing.
        val listView = fastListView ?: return
        listView.setup(config!!)
        controller.context2 = this
        // These lambdas read fastListView when they are called, so they see the current field
        // value.
        controller.onRefresh = { fastListView?.refresh() }
        controller.onLoadMore = { fastListView?.loadMore() }
        controller.handleDataCallback = { data, pageNum -> fastListView?.setData(data as List<Any>?, pageNum) }
        controller.onRetry = { fastListView?.onLoadFailed() }
        controller.onLoadFinished = { fastListView?.replaceItems(it.orEmpty() as List<Any>) }
    }

    protected open fun refreshList() {
        fastListView?.reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutInflater.from(this).inflate(getLayoutResId(), null, false))
        initView()
        // Runs after initView so reload acts on a list that is already set up.
        refreshList()
    }

    /**
     * Views with no ViewGroup parent are left untouched.
     */
    private fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        config?.let {
            removeFromParent(it.refreshHeader.view)
            removeFromParent(it.refreshFooter.view)
        }
    }
}
