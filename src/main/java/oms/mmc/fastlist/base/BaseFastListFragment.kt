package oms.mmc.fastlist.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import viewmodel.refresh.RefreshViewModel
import me.yokeyword.fragmentation.SupportFragment
import adapter.FastListAdapter
import oms.mmc.fastlist.R
import oms.mmc.fastlist.view.FastListView
import settings.FastListConfig

abstract class BaseFastListFragment : SupportFragment() {

    private var config: FastListConfig? = null
    private var fastListView: FastListView? = null

    /** Set to true upon first display to prevent duplicate data requests. */
    private var dataRequested = false

    /** Whether the list has been set up on the current view. */
    private var viewInitialized = false

    /** Receives the list adapter so subclasses can register their item types. */
    abstract fun onItemRegister(adapter: FastListAdapter)

    /** Build the [RefreshViewModel] this list's data callbacks route through. */
    abstract fun createController(): RefreshViewModel

    /** Return true to defer [initList]/[refreshList] until the fragment becomes visible. */
    protected open fun isLazyLoad(): Boolean = false

    protected open fun configure(config: FastListConfig) {}

    protected fun getFastListView(): FastListView? = fastListView

    protected open fun initListIfEager(view: View) {
        if (!isLazyLoad()) {
            initList(view)
        }
    }

    protected open fun initList(view: View) {
        val controller = createController()
        config = FastListConfig(m()).apply {
            setOnItemRegisterListener(this@BaseFastListFragment::onItemRegister)
            setAutoRefresh(true)
            setOnLoadDataListener(controller::onLoadData)
        }.also { configure(it) }
        fastListView = view.findViewById(R.id.vFastListView)
        val listView = fastListView ?: return
        listView.setup(config!!)
        // Falls back to the view's context when the fragment has no activity.
        controller.setContext2(activity ?: view.context)
        controller.setOnRefresh { fastListView?.refresh() }
        controller.setOnLoadMore { fastListView?.loadMore() }
        controller.setHandleDataCallback { data, pageNum -> fastListView?.setData(data, pageNum) }
        controller.setOnRetry { fastListView?.onLoadFailed() }
        controller.setOnLoadFinished { fastListView?.replaceItems(it) }
        // Set only once setup completes. The early return above leaves it false, so t0 skips the
        // detach.
        viewInitialized = true
    }

    protected open fun refreshList() {
        fastListView?.reload()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fast_list_layout, container, false)
        // In lazy mode, setup waits for setupOnFirstShow.
        initListIfEager(view)
        return view
    }

    /** Sets up the list when loading is lazy, then loads its data. */
    private fun setupOnFirstShow() {
        // In lazy mode the list is built and then loaded here. In eager mode onCreateView already
        // built it, so only the load runs. With no view nothing happens, yet dataRequested still
        // becomes true.
        if (isLazyLoad()) {
            view?.let {
                initList(it)
                refreshList()
            }
        } else if (view != null) {
            refreshList()
        }
    }

    override fun H0() {
        super.H0()
        // Setup runs at most once until t0 clears dataRequested.
        if (!dataRequested && !Z()) {
            setupOnFirstShow()
            dataRequested = true
        }
    }

    override fun t0() {
        super.t0()
        // Cleared so the next H0 sets up and loads again, rebuilding the list when loading is
        // lazy.
        dataRequested = false
        if (viewInitialized) {
            config?.let {
                removeFromParent(it.refreshHeader.view)
                removeFromParent(it.refreshFooter.view)
                viewInitialized = false
            }
        }
    }

    private fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
