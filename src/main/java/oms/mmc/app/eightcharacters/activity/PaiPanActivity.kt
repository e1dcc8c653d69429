package oms.mmc.app.eightcharacters.activity

import helper.ActivityHelper
import oms.mmc.app.eightcharacters.fragment.ProfessionTabFragment
import oms.mmc.fast.base.BaseCommonActivity

/**
 * 排盘Activity
 */
class PaiPanActivity : BaseCommonActivity() {

    override fun getFragmentClass(): Class<*> {
        return ProfessionTabFragment::class.java
    }

    /**
     * The base initialization runs first, and ActivityHelper.attachActivity runs after it. The screen
     * content comes from ProfessionTabFragment.
     */
    override fun setupActivity() {
        super.setupActivity()
        ActivityHelper.attachActivity(this)
    }
}
