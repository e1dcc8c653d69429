/*
 * A base for name-list fragments. It reads the user case and name category from arguments, fetches
 * names through ZalreLinViewModel2, and shows them with a NameListAdapter registered in a shared
 * FastListAdapter. Tapping a name either toggles its collected state or opens
 * NameAnalysisTabActivity. When the view model has no name record, the tap is parked in
 * pendingAction and pendingBean, an ad is shown, and onAdFinished opens the parked name. Until
 * initRecyclerView runs, nameAdapter is null and collected-state updates are skipped.
 */
package com.talvavan.appqingmingjieming.ui.fragment

import adapter.FastListAdapter
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.talvavan.appqingmingjieming.R
import com.talvavan.appqingmingjieming.ui.activity.analysis.NameAnalysisTabActivity
import com.talvavan.core.name.view.ArchiveDisplayView
import com.talvavan.lib.base.name.bean.NamesApiBean
import com.talvavan.lib.base.name.bean.UserCaseBean
import app.zalrelin.ZalreLinViewModel2
import app.namelist.NameListAdapter
import toast.ToastHelper

abstract class BaseNameListFragment<T : ViewBinding> : NeedWatchAdBaseFragment<T>() {
    protected val viewModel: ZalreLinViewModel2 by viewModels()
    private val adapter = FastListAdapter()
    protected var nameAdapter: NameListAdapter? = null
    /**
     * Set together with pendingBean when a name tap shows an ad instead of the analysis page.
     */
    private var pendingAction = false
    private var pendingBean: NamesApiBean.NameBean? = null

    override fun onFirstLoad() {
        super.onFirstLoad()
        viewModel.initPayHelper(_mActivity)
        viewModel.bindActivity(_mActivity)
        getNameList()
        // Loading is dismissed 2500 ms after the first load, whether or not fetchNames has
        // answered.
        adHandler.postDelayed({ dismissLoading() }, 2500)
    }

    fun getNameList() {
        // On success the list is rebuilt through loadNames; on failure only a network-error toast
        // is shown and the current list stays.
        viewModel.fetchNames(_mActivity) {
            if (it) {
                loadNames()
            } else {
                ToastHelper.show(_mActivity, R.string.pay_net_error)
            }
        }
    }

    override fun onAdFinished() {
        super.onAdFinished()
        // Acts only after an ad started from a name tap. The flag is cleared even when pendingBean
        // is null, and pendingBean itself is left as is.
        if (pendingAction) {
            pendingBean?.let {
                openAnalysis(it)
                adClosed = false
            }
            pendingAction = false
        }
    }

    protected fun getAdapter(): FastListAdapter {
        return adapter
    }

    override fun initView() {
        loadArguments()
    }

    private var firstResume = true

    override fun onResume() {
        super.onResume()
        // The first resume is skipped because loadNames applies the collected state after the
        // first fetch. Later resumes reapply viewModel.collectedNames.
        if (firstResume) {
            firstResume = false
        } else {
            // Refresh the collected state when coming back to the page
            nameAdapter?.setCollectedHanzi(viewModel.collectedNames)
        }
    }

    private fun loadArguments() {
        viewModel.setUserCase(arguments?.getSerializable("userCaseBean") as UserCaseBean?)
        // A missing nameType defaults to "ji", so the category is "ji" for a missing value,
        // "xiaoji" or "ji"; any other value is kept.
        val nameType = arguments?.getString("nameType") ?: "ji"
        // "xiaoji" is handled as "ji"
        viewModel.nameCategory = if ("xiaoji" != nameType) nameType else "ji"
        // Without a user case the host activity is finished, because openAnalysis would pass a
        // null userCaseBean.
        if (viewModel.userCase == null) {
            ToastHelper.show(_mActivity, R.string.data_error)
            activity?.finish()
        }
    }

    protected fun openAnalysis(item: NamesApiBean.NameBean) {
        val intent = Intent(context, NameAnalysisTabActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("userCaseBean", viewModel.userCase)
        bundle.putSerializable("nameBean", item)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    open fun loadNames() {
        nameAdapter?.updateCollectedItem(viewModel.collectedNames, 0)
        viewModel.updateDisplayList()
    }

    fun bindRadioGroup(radioGroup: RadioGroup, rbDouble: RadioButton) {
        // Every check change turns random mode on only when rbDouble is the checked button, then
        // fetches the list again.
        radioGroup.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            viewModel.setRandomEnabled(checkedId == rbDouble.id)
            getNameList()
        }
    }

    fun initRecyclerView(nameListView: RecyclerView) {
        // The category is captured at creation, so loadArguments (via initView) must have set
        // nameCategory before this call.
        nameAdapter = NameListAdapter(
            viewModel.nameCategory
        ) { isCollect: Boolean, position: Int, item: NamesApiBean.NameBean ->
            this.handleClickItem(
                isCollect,
                position,
                item
            )
        }
        adapter.register(NamesApiBean.NameBean::class.java, nameAdapter!!)
        nameListView.adapter = adapter
    }

    protected fun isPendingAction(): Boolean {
        return pendingAction
    }

    protected fun setPendingAction(pendingAction: Boolean) {
        this.pendingAction = pendingAction
    }

    protected fun setPendingBean(pendingBean: NamesApiBean.NameBean?) {
        this.pendingBean = pendingBean
    }

    private fun handleClickItem(isCollect: Boolean, position: Int, item: NamesApiBean.NameBean) {
        // A collect tap updates the view model and then refreshes that row. A plain tap opens
        // analysis directly only when the view model already has a name record.
        if (isCollect) {
            viewModel.toggleCollect(item)
            nameAdapter?.updateCollectedItem(viewModel.collectedNames, position)
        } else {
            if (viewModel.hasNameRecord()) {
                openAnalysis(item)
            } else {
                pendingAction = true
                pendingBean = item
                showAd()
            }
        }
    }

    fun showArchiveInfo(archiveDisplayView: ArchiveDisplayView) {
        // Does nothing when no user case was loaded.
        viewModel.userCase?.let { archiveDisplayView.setupArchiveInfo(it) }
    }
}
