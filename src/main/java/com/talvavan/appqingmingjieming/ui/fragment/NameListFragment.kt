/*
 * Name list screen whose get-more-names button plays an ad and then reveals more names. Both
 * loadNames and onAdFinished end in refreshList, which pushes viewModel.displayList into the
 * adapter and hides the button once the view model reports that all names are loaded. When the
 * base class has a pending action, the finished ad is handed back to it instead.
 */
package com.talvavan.appqingmingjieming.ui.fragment

import android.view.View
import com.talvavan.lib.base.utils.EventTracker
import app.databinding.NameListBinding
import app.ext.setClickListener

/**
 * 姓名列表页
 */
class NameListFragment : BaseNameListFragment<NameListBinding>(), View.OnClickListener {

    override fun createViewBinding(): NameListBinding = NameListBinding.inflate(layoutInflater)

    override fun onFirstLoad() {
        super.onFirstLoad()
        showArchiveInfo(viewBinding.NameListArchiveView)
    }

    override fun shouldWatchAd(): Boolean {
        return true
    }

    /**
     * A pending action takes priority. Otherwise the finished ad unlocks more names and the list
     * is redrawn.
     */
    override fun onAdFinished() {
        if (isPendingAction()) {
            super.onAdFinished()
        } else {
            viewModel.unlockMore()
            refreshList()
        }
    }

    override fun initView() {
        super.initView()
        bindRadioGroup(viewBinding.NameListRgNameLength, viewBinding.NameListRbDouble)
        initRecyclerView(viewBinding.NameListRvList)
        viewBinding.NameListTvGetMoreName.setClickListener(this)
    }

    /**
     * 加载名
     */
    override fun loadNames() {
        super.loadNames()
        refreshList()
    }

    /**
     * 刷新列表
     */
    private fun refreshList() {
        val names = viewModel.displayList
        getAdapter().submitList(names)
        // Once every name is loaded, the button is hidden; otherwise it is shown.
        if (viewModel.isAllLoaded()) {
            viewBinding.NameListTvGetMoreName.visibility = View.GONE
        } else {
            viewBinding.NameListTvGetMoreName.visibility = View.VISIBLE
        }
    }



    override fun onClick(v: View?) {
        if (v === viewBinding.NameListTvGetMoreName) {
            EventTracker.trackEvent("name_list_get_more_name")
            // showAd may call onAdFinished at once when no ad can be shown, so the list can still
            // grow without an ad.
            showAd()
        }
    }
}
