/*
 * Shows the name list screen in one of two ways. When the view model has a name record, it shows
 * the stored name list. When it has none, the list is hidden and the screen shows one free random
 * name card, a "more" text and a paid-unlock area. Clicks on the "more" text or the name card go
 * through showAd, and the charge image starts a purchase with this fragment as the GmPayCallback.
 * onAdFinished either passes a pending action to the base class or draws a new random name. A
 * successful purchase switches to the list view and submits the refreshed display list.
 */
package com.talvavan.appqingmingjieming.ui.fragment

import android.view.View
import app.ext.getFormattedString
import app.ext.getStringRes
import app.ext.setClickListener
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
        viewModel.pay(_mActivity, this)
    }

    private fun refreshTitles() {
        // Any category other than the three listed, including an empty one, falls back to the
        // xiaoji title string.
        val resId = when (viewModel.nameCategory) {
            "tuijian" -> R.string.name_input_type_qiming_tuijian
            "daji" -> R.string.name_input_type_qiming_daji
            "tianjiang" -> R.string.name_input_type_qiming_tianjiang
            else -> R.string.name_input_type_qiming_xiaoji
        }
        val title = resId.getStringRes()

        viewBinding.topBar.setTitle(title)
        viewBinding.moreNameText.text = R.string.name_list_get_other_random_name.getFormattedString(title)
        viewBinding.chargeTipText.text = R.string.name_list_charge_tip.getFormattedString(title)
    }

    private fun setCollectStatus(isCollected: Boolean) = if (isCollected) {
        viewBinding.chargeFreeRandomName.ItemNameListIvCollect.setImageResource(R.drawable.name_collect_status_checked)
    } else {
        viewBinding.chargeFreeRandomName.ItemNameListIvCollect.setImageResource(R.drawable.name_collect_status_normal)
    }

    /**
     * A null name leaves the card as it was. Each character becomes its own string, so a
     * two-character hanzi gives a two-element array. The type label is always set to the fixed
     * daji text and background, whatever the name.
     */
    private fun showNameDetail(name: NamesApiBean.NameBean?) {
        name?.apply {
            viewBinding.chargeFreeRandomName.ItemNameListNameView.applyData(
                null,
                hanzi.toCharArray().map { it.toString() }.toTypedArray(),
                wuxing.toCharArray().map { it.toString() }.toTypedArray()
            )
            viewBinding.chargeFreeRandomName.ItemNameListTvNameType.text = "大\n吉"
            viewBinding.chargeFreeRandomName.ItemNameListTvNameType.setBackgroundResource(R.drawable.name_list_name_type_bg_daji)

            // Collected state is matched by the hanzi text, not by object identity.
            val isCollected = viewModel.collectedNames.contains(hanzi)
            setCollectStatus(isCollected)
        }
    }

    /**
     * The two branches are exact opposites: the list is visible only when both the "more" text and
     * the charge area are hidden.
     */
    private fun setResultViewsVisible(showCharge: Boolean) {
        if (showCharge) {
            viewBinding.nameList.visibility = View.GONE
            viewBinding.moreNameText.visibility = View.VISIBLE
            viewBinding.chargeLayout.visibility = View.VISIBLE
        } else {
            viewBinding.nameList.visibility = View.VISIBLE
            viewBinding.moreNameText.visibility = View.GONE
            viewBinding.chargeLayout.visibility = View.GONE
        }
    }

    private fun loadNameBean(reload: Boolean) {
        val nameBean = viewModel.pickRandomName(reload)
        showNameDetail(nameBean)
    }

    /**
     * 第一步要做的事情，重写来指定ViewBinding
     *
     * @return ViewBinding
     */
    override fun createViewBinding(): FragmentChargedNameListBinding = FragmentChargedNameListBinding.inflate(layoutInflater)

    override fun onResume() {
        super.onResume()
        // Only the charge view redraws when the screen comes back. It passes reload false, so the
        // view model's pickRandomName decides what to return.
        if (viewBinding.chargeLayout.visibility == View.VISIBLE) {
            loadNameBean(false)
        }
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        refreshTitles()
        showArchiveInfo(viewBinding.archiveView)
        viewModel.updateDisplayList()
        // The charge view is shown exactly when there is no name record, the same condition
        // shouldWatchAd uses.
        setResultViewsVisible(!viewModel.hasNameRecord())
    }

    override fun shouldWatchAd(): Boolean = !viewModel.hasNameRecord()

    override fun onAdFinished() {
        // A pending action comes from a name card click and is left to the base class. Any other
        // finished ad came from the "more" text, so a new name is drawn with reload true behind a
        // 2000 ms loading overlay.
        if (isPendingAction()) {
            super.onAdFinished()
        } else {
            loadNameBean(true)
            showLoading()
            adHandler.postDelayed({
                dismissLoading()
            }, 2000)
            adClosed = false
        }
    }

    /**
     * 初始化View
     */
    override fun initView() {
        super.initView()
        bindRadioGroup(viewBinding.nameLengthGroup, viewBinding.doubleRadio)
        initRecyclerView(viewBinding.nameList)
        viewBinding.chargeBgImage.setClickListener(this)
        viewBinding.chargeFreeRandomName.ItemNameListIvCollect.setClickListener(this)
        viewBinding.chargeFreeRandomName.root.setClickListener(this)
        viewBinding.moreNameText.setClickListener(this)
    }

    override fun loadNames() {
        super.loadNames()
        if (viewModel.hasNameRecord()) {
            val names = viewModel.displayList
            nameAdapter.submitList(names)
        } else {
            loadNameBean(false)
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            viewBinding.moreNameText -> {
                showAd()
                // 来一条同类的
                EventTracker.trackEvent("name_list_change_random_name")
            }

            // toggleCollect reports the resulting state through its callback, and that result sets
            // the icon.
            viewBinding.chargeFreeRandomName.ItemNameListIvCollect -> {
                val name = viewModel.pickRandomName()
                if (name != null) {
                    viewModel.toggleCollect(name) {
                        setCollectStatus(it)
                    }
                }
            }

            viewBinding.chargeFreeRandomName.root -> {
                val name = viewModel.pickRandomName()
                if (name != null) {
                    // The pending flag and bean are set before showAd, so onAdFinished sees
                    // isPendingAction and hands control to the base class.
                    setPendingAction(true)
                    setPendingBean(name)
                    showAd()
                }
            }

            viewBinding.chargeBgImage -> {
                startGmPurchase()
            }

            else -> {

            }
        }
    }

    /**
     * A failed or cancelled purchase leaves the charge view as it is.
     */
    override fun onFail(message: String?) {
    }

    override fun onSuccess(message: String?, purchase: Purchase?, details: GmProductDetails?) {
        setResultViewsVisible(false)
        // The list is refreshed with true before displayList is read, so the adapter receives the
        // updated names.
        viewModel.updateDisplayList(true)
        val names = viewModel.displayList
        nameAdapter.submitList(names)
    }

    override fun onCancel() {
    }

}
