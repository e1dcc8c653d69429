/*
 * Shows the free name list by hosting NameListFragment and registering itself with ActivityHelper
 * after base setup.
 */
package com.talvavan.appqingmingjieming.ui.activity

import com.talvavan.appqingmingjieming.ui.fragment.NameListFragment
import helper.ActivityHelper
import oms.mmc.fast.base.BaseCommonActivity

class FreeNameListActivity : BaseCommonActivity() {
    override fun initView() {
        super.initView()
        ActivityHelper.attachActivity(this)
    }

    override fun getFragmentClass(): Class<*> {
        return NameListFragment::class.java
    }
}
