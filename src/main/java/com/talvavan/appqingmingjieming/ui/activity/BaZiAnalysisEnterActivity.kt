/*
 * Opens the bazi analysis entry screen by hosting BaziAnalysisEnterFragment and registering itself
 * with ActivityHelper after base setup.
 */
package com.talvavan.appqingmingjieming.ui.activity

import com.talvavan.appqingmingjieming.ui.fragment.BaziAnalysisEnterFragment
import helper.ActivityHelper
import oms.mmc.fast.base.BaseCommonActivity

class BaZiAnalysisEnterActivity : BaseCommonActivity() {
    override fun initView() {
        super.initView()
        ActivityHelper.attachActivity(this)
    }

    override fun getFragmentClass(): Class<*> {
        return BaziAnalysisEnterFragment::class.java
    }
}
