/*
 * Hosts ChargeNameListFragment in the common base activity and registers itself with
 * ActivityHelper once the base view is initialized.
 */
package com.talvavan.appqingmingjieming.ui.activity

import com.talvavan.appqingmingjieming.ui.fragment.ChargeNameListFragment
import helper.ActivityHelper
import oms.mmc.fast.base.BaseCommonActivity

class ChargeNameListActivity : BaseCommonActivity() {
    override fun initView() {
        super.initView()
        ActivityHelper.attachActivity(this)
    }

    override fun getFragmentClass(): Class<*> {
        return ChargeNameListFragment::class.java
    }
}
