/*
 * Base activity for pages built on the fast-list framework, where the list controller is a
 * BaseBCPageViewModel carrying the page's BCPageConfig. createController obtains the ViewModel and
 * stores it in viewModel so that later item registration can reach it. configure calls
 * setEnabled(false) on the list config, and initView gives the list a white background.
 */
package oms.mmc.bcpage.base

import adapter.FastListAdapter
import androidx.activity.viewModels
import fastlist.FastListConfig
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.viewmodel.BaseBCPageViewModel
import oms.mmc.fastlist.base.BaseFastListActivity

abstract class BaseBCPageActivity : BaseFastListActivity() {

    protected open var viewModel: BaseBCPageViewModel? = null

    /**
     * The field is set before returning, so onItemRegister can reach the ViewModel; the non-null
     * return makes !! hold.
     */
    override fun createController(): BaseBCPageViewModel {
        viewModel = bindBCPageViewModel()
        return viewModel!!
    }

    /**
     * 获取页面配置信息
     */
    abstract fun getPageConfig(): BCPageConfig

    /**
     * 创建ViewModel
     */
    protected open fun bindBCPageViewModel(): BaseBCPageViewModel {
        // Reading value from the viewModels delegate creates or reuses the activity-scoped
        // instance, and config is overwritten with getPageConfig() on every call.
        return viewModels<BaseBCPageViewModel>().value.apply {
            this.config = getPageConfig()
        }
    }

    override fun configure(config: FastListConfig) {
        config.setEnabled(false)
    }

    override fun onItemRegister(adapter: FastListAdapter) {
        // The ?. skips registration while viewModel is still null, that is, before
        // createController has set it.
        viewModel?.onItemRegister(this, adapter)
    }

    override fun initView() {
        super.initView()
        getFastListView()?.setBackgroundColor(getColor(android.R.color.white))
    }

}
