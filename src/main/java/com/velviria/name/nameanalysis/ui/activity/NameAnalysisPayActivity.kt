/*
 * Pay-prompt screen, opened by the input fragment with "recordId" and "userCase" in its extras and
 * started for a result; it gives the base activity the pay fragment class and, after the base
 * onCreate, sets up the base view.
 */
package com.velviria.name.nameanalysis.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.name.nameanalysis.ui.fragment.NameAnalysisPayFragment
import helper.ActivityHelper
import oms.mmc.fast.base.BaseCommonActivity

/**
 * 姓名分析，付费提示界面
 */
@Route(path = "/nameanalysis/pay")
class NameAnalysisPayActivity : BaseCommonActivity(){

    override fun getFragmentClass(): Class<*> = NameAnalysisPayFragment::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unlike the input activity, this screen calls initBaseView first, then attachActivity.
        ActivityHelper.initBaseView(this)
        ActivityHelper.attachActivity(this)
    }

}
