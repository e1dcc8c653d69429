/*
 * Abstract view model whose list callbacks are lateinit lambdas set by the host; dispatchData
 * forwards a list and total to handleDataCallback.
 */
package viewmodel.refresh

import android.content.Context
import com.scwang.smart.refresh.layout.api.RefreshLayout
import oms.mmc.fast.vm.BaseViewModel

/**
 * Base view model for refreshable lists; the hosting view supplies the callbacks.
 */
abstract class RefreshViewModel : BaseViewModel() {
    lateinit var context2: Context

    lateinit var onRefresh: () -> Unit
    lateinit var onLoadMore: () -> Unit
    lateinit var handleDataCallback: (List<*>?, Int) -> Unit
    lateinit var onRetry: () -> Unit
    lateinit var onLoadFinished: (List<*>?) -> Unit

    /**
     * Calling this before handleDataCallback is assigned throws
     * UninitializedPropertyAccessException.
     */
    fun dispatchData(list: List<*>?, total: Int) {
        handleDataCallback.invoke(list, total)
    }
    abstract fun updateRefreshLayout(refresh: RefreshLayout, paging: Int)
}
