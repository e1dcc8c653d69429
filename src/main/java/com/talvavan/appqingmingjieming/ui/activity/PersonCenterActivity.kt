/*
 * Hosts PersonCenterFragment in the common base activity and registers itself with ActivityHelper
 * once the base view is initialized.
 */
package com.talvavan.appqingmingjieming.ui.activity

import com.talvavan.appqingmingjieming.ui.fragment.PersonCenterFragment
import helper.ActivityHelper
import oms.mmc.fast.base.BaseCommonActivity

class PersonCenterActivity : BaseCommonActivity() {
    override fun initView() {
        super.initView()
        ActivityHelper.attachActivity(this)
    }

    override fun getFragmentClass(): Class<*> {
        return PersonCenterFragment::class.java
    }
}
