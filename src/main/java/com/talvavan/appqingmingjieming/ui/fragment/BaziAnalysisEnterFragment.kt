/*
 * Shows a menu of bazi analysis entries for one Person taken from the fragment arguments, and
 * opens PaiPanActivity or MiangeActivity for each tapped icon. onFirstLoad reads the person and
 * fills the archive view. initView makes this fragment the click handler for all nine icons.
 * onClick logs an event and passes a type number to the chosen activity. Both launch helpers copy
 * the whole arguments bundle into the intent, so the target activity gets the same person data
 * plus the type.
 */
package com.talvavan.appqingmingjieming.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import base.BaseBindingFragment
import com.talvavan.appqingmingjieming.R
import com.talvavan.lib.base.bean.Person
import com.talvavan.lib.base.utils.EventTracker
import app.databinding.BaziAnalysisMenuBinding
import app.ext.setClickListener
import oms.mmc.app.eightcharacters.activity.MiangeActivity
import oms.mmc.app.eightcharacters.activity.PaiPanActivity
import toast.ToastHelper

class BaziAnalysisEnterFragment : BaseBindingFragment<BaziAnalysisMenuBinding>(),
    View.OnClickListener {

    /**
     * Stays null when the arguments hold no Person under baziPerson, and the archive view is then
     * left unfilled.
     */
    private var person: Person? = null

    override fun createViewBinding(): BaziAnalysisMenuBinding =
        BaziAnalysisMenuBinding.inflate(layoutInflater)


    override fun onFirstLoad() {
        super.onFirstLoad()
        // Must run before the archive view is filled. It may finish the host activity, in which
        // case person is null and the block below is skipped.
        loadPerson()
        person?.let {
            viewBinding.archiveView.setupArchiveInfo(it)
        }
    }

    override fun initView() {
        viewBinding.paiPanIcon.setClickListener(this)
        viewBinding.tuWenIcon.setClickListener(this)
        viewBinding.mingGongIcon.setClickListener(this)
        viewBinding.shiShenIcon.setClickListener(this)
        viewBinding.xingGeIcon.setClickListener(this)
        viewBinding.hunLianIcon.setClickListener(this)
        viewBinding.caiYunIcon.setClickListener(this)
        viewBinding.shiYeIcon.setClickListener(this)
        viewBinding.jianKangIcon.setClickListener(this)
    }

    /**
     * Matches the clicked view by identity against the binding's icons. Four icons open
     * PaiPanActivity with types 1, 0, 2 and 3, and five open MiangeActivity with types 0 to 4; for
     * example, the tuWen icon opens PaiPanActivity with type 0.
     */
    override fun onClick(v: View?) {
        when (v) {
            viewBinding.paiPanIcon -> {
                EventTracker.trackEvent("bazi_enter_click_paipan")
                openPaiPan(1)
            }
            viewBinding.tuWenIcon -> {
                EventTracker.trackEvent("bazi_enter_click_tuwen")
                openPaiPan(0)
            }
            viewBinding.mingGongIcon -> {
                EventTracker.trackEvent("bazi_enter_click_ming_gong")
                openPaiPan(2)
            }
            viewBinding.shiShenIcon -> {
                EventTracker.trackEvent("bazi_enter_click_shishen")
                openPaiPan(3)
            }
            viewBinding.xingGeIcon -> {
                EventTracker.trackEvent("bazi_enter_click_xingge")
                openMiange()
            }
            viewBinding.hunLianIcon -> {
                EventTracker.trackEvent("bazi_enter_click_hunlian")
                openMiange(1)
            }
            viewBinding.caiYunIcon -> {
                EventTracker.trackEvent("bazi_enter_click_caiyun")
                openMiange(2)
            }
            viewBinding.shiYeIcon -> {
                EventTracker.trackEvent("bazi_enter_click_shiye")
                openMiange(3)
            }
            viewBinding.jianKangIcon -> {
                EventTracker.trackEvent("bazi_enter_click_jiankang")
                openMiange(4)
            }
        }
    }

    /**
     * The type is written into the fragment's own arguments before they are copied into the
     * intent, so it stays there until the next tap replaces it. With no arguments the activity
     * starts with no extras and no type.
     */
    private fun openMiange(type: Int = 0) {
        val intent = Intent(requireContext(), MiangeActivity::class.java)
        val bundle = arguments
        if (bundle != null) {
            bundle.putInt("type", type)
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    /**
     * Works like openMiange but targets PaiPanActivity and has no default type.
     */
    private fun openPaiPan(type: Int) {
        val intent = Intent(requireContext(), PaiPanActivity::class.java)
        val bundle: Bundle? = arguments
        if (bundle != null) {
            bundle.putInt("type", type)
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    private fun loadPerson() {
        // The cast is nullable, so a missing key gives null, but a stored value of another class
        // would throw here.
        person = arguments?.getSerializable("baziPerson") as Person?
        if (person == null) {
            ToastHelper.show(_mActivity, R.string.data_error)
            activity?.finish()
        }
    }
}
