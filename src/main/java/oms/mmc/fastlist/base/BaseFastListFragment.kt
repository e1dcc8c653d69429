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
import fastlist.FastListConfig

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
        config = FastListConfig(requireContext()).apply {
            setOnItemRegisterListener(this@BaseFastListFragment::onItemRegister)
            setAutoRefresh(true)
            setOnLoadDataListener(controller::updateRefreshLayout)
        }.also { configure(it) }
        fastListView = view.findViewById(R.id.vFastListView)
        val listView = fastListView ?: return
        listView.setup(config!!)
        // Falls back to the view's context when the fragment has no activity.
        controller.context2 = activity ?: view.context
        controller.onRefresh = { fastListView?.refresh() }
        controller.onLoadMore = { fastListView?.loadMore() }
        controller.handleDataCallback = { data, pageNum -> fastListView?.setData(data as List<Any>?, pageNum) }
        controller.onRetry = { fastListView?.onLoadFailed() }
        controller.onLoadFinished = { fastListView?.replaceItems(it.orEmpty() as List<Any>) }
        // Set only once setup completes. The early return above leaves it false, so onDestroyView skips the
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

    override fun onResume() {
        super.onResume()
        // Setup runs at most once until onDestroyView clears dataRequested.
        if (!dataRequested && !isHidden) {
            setupOnFirstShow()
            dataRequested = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the next onResume sets up and loads again, rebuilding the list when loading is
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
