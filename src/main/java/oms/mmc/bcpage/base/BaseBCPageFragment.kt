/*
 * Fragment counterpart of the activity base, differing in a few points. Its ViewModel is scoped to
 * the fragment. Item registration passes _mActivity rather than the fragment itself. The white
 * background is set in initList instead of initView. As in the activity version, createController
 * must run first so that viewModel is set.
 */
package oms.mmc.bcpage.base

import adapter.FastListAdapter
import android.view.View
import androidx.fragment.app.viewModels
import app.ext.getColor
import fastlist.FastListConfig
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.viewmodel.BaseBCPageViewModel
import oms.mmc.fastlist.base.BaseFastListFragment

abstract class BaseBCPageFragment : BaseFastListFragment() {
    protected open var viewModel: BaseBCPageViewModel? = null

    override fun initList(view: View) {
        super.initList(view)
        // super.initList runs first, so getFastListView presumably has a view to colour; the ?.
        // skips colouring when it returns null.
        getFastListView()?.setBackgroundColor(getColor(android.R.color.white))
    }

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
        // The viewModels delegate from androidx.fragment uses this fragment as owner by default,
        // and config is overwritten with getPageConfig() each time.
        return viewModels<BaseBCPageViewModel>().value.apply {
            this.config = getPageConfig()
        }
    }

    override fun configure(config: FastListConfig) {
        config.setEnabled(false)
    }

    override fun onItemRegister(adapter: FastListAdapter) {
        // Nothing is registered while viewModel is null.
        viewModel?.onItemRegister(_mActivity, adapter)
    }
}
