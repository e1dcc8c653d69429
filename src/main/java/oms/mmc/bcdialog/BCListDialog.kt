/*
 * Turns the popup into a two-column list that only refreshes, filled from page ad data. z() finds
 * the list view, sizes it and sets it up. Setup registers binders through itemRegister, which also
 * stores a fresh BCPageConfig in the activity-scoped view model. Each refresh loads blocks for
 * data.pageId and shows only enabled ones.
 */
package oms.mmc.bcdialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.drakeet.multitype.d_2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import adapter.FastListAdapter
import fastlist.FastListConfig
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.util.BCPageCommonHelper
import oms.mmc.bcpage.viewbinder.LinearVerticalAdBlockViewBinder
import oms.mmc.bcpage.viewmodel.BaseBCPageViewModel
import oms.mmc.fastlist.view.FastListView
import oms.mmc.repository.dto.model.AdBlockModel
import kotlin.reflect.KClass

@SuppressLint("ViewConstructor")
open class BCListDialog(context: Context) : BCDialog(context) {

    private var fastListView: FastListView? = null
    /**
     * Reads the view model, so it reflects whatever itemRegister last stored there.
     */
    protected val currentBcPageConfig: BCPageConfig
        get() = viewModel.config

    /**
     * Subclass hook for extra binders in registry; the default adds none.
     */
    protected open fun moreViewDelegate(activity: FragmentActivity, registry: MutableList<d_2<AdBlockModel, *>>) {

    }

    /**
     * By default every block maps to the linear vertical binder.
     */
    protected open fun moreClassLinker(item: AdBlockModel): KClass<out d_2<AdBlockModel, *>> {
        return LinearVerticalAdBlockViewBinder::class
    }

    /**
     * Lazy, so activity is read only on first use. The view model is scoped to the activity and
     * shared with its other users.
     */
    private val viewModel: BaseBCPageViewModel by lazy { activity.viewModels<BaseBCPageViewModel>().value }


    override fun z() {
        super.z()
        fastListView = findViewById(R.id.vDialogListView)
        fastListView?.let {
            // Sizes are assigned directly; both stay 0 unless a subclass sets them.
            it.layoutParams.width = widthDP
            it.layoutParams.height = heightDP
        }
        setupListView()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_background_control_list
    }

    private fun setupListView() {
        val config = getFastListConfig()
        fastListView?.let {
            // Setup comes before reload, so the refresh handler and binders are in place.
            it.setup(config)
            it.reload()
        }
    }

    private fun getFastListConfig(): FastListConfig {
        val config = FastListConfig(context)
        config.enableRefresh(true)
        config.enableLoadMore(false)
        config.enableAutoLoad(false)
        config.setColumnCount(2)
        config.setItemRegisterListener(::itemRegister)
        config.setOnRefresh { layout, type ->
            refreshData(this, layout, type)
        }
        return config
    }

    private fun itemRegister(adapter: FastListAdapter) {
        // Stored before registration, so the binders and currentBcPageConfig see the same
        // instance.
        viewModel.config = getBCPageConfig()
        BCPageCommonHelper.registerBCPageCommonViewBinder(activity, adapter, viewModel.config,
            { activity, registry -> moreViewDelegate(activity, registry) },
            { moreClassLinker(it) })
    }

    // 刷新时按当前页面 id 重新加载数据，没有页面 id 则不处理
    private fun refreshData(list: BCListDialog, layout: RefreshLayout, type: Int) {
        // Without a page id the refresh loads nothing.
        val pageId = list.data.pageId ?: return
        list.onLoadData(pageId)
    }

    private fun onLoadData(pageId: String) {
        // If getInstance() returns null, the callback never runs.
        BCPageConfig.Companion.getInstance()?.loadAdDataCacheFirst(config, pageId) { data ->
            if (data != null) {
                // 只展示已启用的广告块
                val list = data.data.filter { block ->
                    block.isEnableType
                }
                fastListView?.setData(list, 0x7fffffff)
            } else {
                // A null result is reported to the list as a failed load.
                fastListView?.onLoadFailed()
            }
        }
    }

    private fun getBCPageConfig(): BCPageConfig {
        // A new instance is built for each registration and bound to this dialog's config.
        return BCPageConfig().apply {
            setConfig(this@BCListDialog.config)
        }
    }
}
