package com.talvavan.appqingmingjieming.ui.fragment

import android.view.View
import ext.getFormattedString
import ext.getStringRes
import ext.setClickListener
import app.databinding.FragmentChargedNameListBinding
import adapter.submitList
import com.android.billingclient.api.Purchase
import com.talvavan.appqingmingjieming.R
import com.talvavan.lib.base.name.bean.NamesApiBean
import com.talvavan.lib.base.utils.EventTracker
import com.talvavan.pay.bean.GmProductDetails
import com.talvavan.pay.gm.GmPayCallback

class ChargeNameListFragment : BaseNameListFragment<FragmentChargedNameListBinding>(), View.OnClickListener, GmPayCallback {

    private fun startGmPurchase() {
        getViewModel().pay(_mActivity, this)
    }

    private fun refreshTitles() {
        // Any unlisted category falls back to the xiaoji title.
        val resId = when (getViewModel().getNameCategory()) {
            "tuijian" -> R.string.name_input_type_qiming_tuijian
            "daji" -> R.string.name_input_type_qiming_daji
            "tianjiang" -> R.string.name_input_type_qiming_tianjiang
            else -> R.string.name_input_type_qiming_xiaoji
        }
        val title = resId.getStringRes()

        viewBinding.topBar.setTitle(title)
        viewBinding.NameListTvGetMoreName.text = R.string.name_list_get_other_random_name.getFormattedString(title)
        viewBinding.chargeTipText.text = R.string.name_list_charge_tip.getFormattedString(title)
    }

    private fun setCollectStatus(isCollected: Boolean) = if (isCollected) {
        viewBinding.NameListChargeFreeRandomName.ItemNameListIvCollect.setImageResource(R.drawable.name_collect_status_checked)
    } else {
        viewBinding.NameListChargeFreeRandomName.ItemNameListIvCollect.setImageResource(R.drawable.name_collect_status_normal)
    }

    private fun showNameDetail(name: NamesApiBean.NameBean?) {
        name?.apply {
            viewBinding.NameListChargeFreeRandomName.nameView.setNameInfo(
                null,
                hanzi.toCharArray().map { it.toString() }.toTypedArray(),
                wuxing.toCharArray().map { it.toString() }.toTypedArray()
            )
            viewBinding.NameListChargeFreeRandomName.typeText.text = "大\n吉"
            viewBinding.NameListChargeFreeRandomName.typeText.setBackgroundResource(R.drawable.name_list_name_type_bg_daji)

            // The collected state is an exact match on hanzi.
            val isCollected = getViewModel().getCollectedNames().contains(hanzi)
            setCollectStatus(isCollected)
        }
    }

    /**
     * Exactly one of the list and the charge panel is visible. The get-more link follows the
     * panel.
     */
    private fun setResultViewsVisible(showCharge: Boolean) {
        if (showCharge) {
            viewBinding.NameListRvList.visibility = View.GONE
            viewBinding.NameListTvGetMoreName.visibility = View.VISIBLE
            viewBinding.chargeLayout.visibility = View.VISIBLE
        } else {
            viewBinding.NameListRvList.visibility = View.VISIBLE
            viewBinding.NameListTvGetMoreName.visibility = View.GONE
            viewBinding.chargeLayout.visibility = View.GONE
        }
    }

    private fun loadNameBean(reload: Boolean) {
        val nameBean = getViewModel().pickRandomName(reload)
        showNameDetail(nameBean)
    }

    /**
     * 第一步要做的事情，重写来指定ViewBinding
     *
     * @return ViewBinding
     */
    override fun createViewBinding(): FragmentChargedNameListBinding = FragmentChargedNameListBinding.inflate(layoutInflater)

    override fun H0() {
        super.H0()
        // The sample name is refreshed, with reload false, only while the charge panel is visible.
        // When the list is showing, nothing is loaded.
        if (viewBinding.chargeLayout.visibility == View.VISIBLE) {
            loadNameBean(false)
        }
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        refreshTitles()
        showArchiveInfo(viewBinding.NameListArchiveView)
        getViewModel().updateDisplayList()
        // The charge panel shows only when no name record exists. With records, the full list
        // shows instead.
        setResultViewsVisible(!getViewModel().hasNameRecord())
    }

    /**
     * An ad is required only while no name record exists.
     */
    override fun shouldWatchAd(): Boolean = !getViewModel().hasNameRecord()

    /**
     * A pending action means the sample name was tapped, so the base class handles it. Otherwise
     * the ad came from the get-more link: a new name is drawn with reload true, a loading overlay
     * covers the swap for 2000 ms, and the ad-closed flag is reset.
     */
    override fun onAdFinished() {
        if (isPendingAction()) {
            super.onAdFinished()
        } else {
            loadNameBean(true)
            showLoading()
            adHandler.postDelayed({
                dismissLoading()
            }, 2000)
            setAdClosed(false)
        }
    }

    /**
     * 初始化View
     */
    override fun initView() {
        super.initView()
        bindRadioGroup(viewBinding.NameListRgNameLength, viewBinding.NameListRbDouble)
        setupRecyclerView(viewBinding.NameListRvList)
        viewBinding.NameListIvChargeBg.setClickListener(this)
        viewBinding.NameListChargeFreeRandomName.ItemNameListIvCollect.setClickListener(this)
        viewBinding.NameListChargeFreeRandomName.root.setClickListener(this)
        viewBinding.NameListTvGetMoreName.setClickListener(this)
    }

    override fun loadNames() {
        super.loadNames()
        // This follows the same rule as onFirstLoad: records fill the adapter, otherwise a single
        // sample name is shown.
        if (getViewModel().hasNameRecord()) {
            val names = getViewModel().getDisplayList()
            nameAdapter.submitList(names)
        } else {
            loadNameBean(false)
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            viewBinding.NameListTvGetMoreName -> {
                showAd()
                // 来一条同类的
                EventTracker.trackEvent("name_list_change_random_name")
            }

            viewBinding.NameListChargeFreeRandomName.ItemNameListIvCollect -> {
                val name = getViewModel().pickRandomName()
                // A null pick means there is no sample name, so the tap does nothing.
                if (name != null) {
                    getViewModel().toggleCollect(name) {
                        setCollectStatus(it)
                    }
                }
            }

            viewBinding.NameListChargeFreeRandomName.root -> {
                val name = getViewModel().pickRandomName()
                if (name != null) {
                    // The name is stored as pending before the ad shows, so onAdFinished passes it
                    // to the base class instead of drawing a new one.
                    setPendingAction(true)
                    setPendingBean(name)
                    showAd()
                }
            }

            viewBinding.NameListIvChargeBg -> {
                startGmPurchase()
            }

            else -> {

            }
        }
    }

    override fun onFail(message: String?) {
    }

    /**
     * After a purchase the sample panel gives way to the list. The display list is rebuilt with
     * the flag true before it is read and submitted to the adapter.
     */
    override fun onSuccess(message: String?, purchase: Purchase?, details: GmProductDetails?) {
        setResultViewsVisible(false)
        getViewModel().updateDisplayList(true)
        val names = getViewModel().getDisplayList()
        nameAdapter.submitList(names)
    }

    override fun onCancel() {
    }

}
