/*
 * Standalone name-analysis input screen: getFragmentClass gives the base activity the input
 * fragment class, and after the base onCreate the activity registers itself with ActivityHelper.
 */
package com.velviria.name.nameanalysis.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.name.nameanalysis.ui.fragment.NameAnalysisInputFragment
import helper.ActivityHelper
import oms.mmc.fast.base.BaseCommonActivity

/**
 * 姓名分析，独立出来的输入信息界面
 */
@Route(path = "/nameanalysis/mainpage")
class NameAnalysisInputActivity : BaseCommonActivity() {

    override fun getFragmentClass(): Class<*> = NameAnalysisInputFragment::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.attachActivity(this)
    }
}
