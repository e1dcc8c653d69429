/*
 * Result screen, opened by the service's goAnalysisResult with a serialized "userCase" extra; it
 * gives the base activity the result fragment class and, after the base onCreate, initializes the
 * base view before registering with ActivityHelper.
 */
package com.velviria.name.nameanalysis.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.name.nameanalysis.ui.fragment.NameAnalysisResultFragment
import helper.ActivityHelper
import oms.mmc.fast.base.BaseCommonActivity

/**
 * 姓名分析，结果界面
 */
@Route(path = "/nameanalysis/result")
class NameAnalysisResultActivity : BaseCommonActivity() {
    override fun getFragmentClass(): Class<*> = NameAnalysisResultFragment::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.initBaseView(this)
        ActivityHelper.attachActivity(this)
    }



}
