/*
 * Hosts one DalviNoFragment in the activity's container, passing it the intent extras as its
 * arguments. It fills the archive header from a serialized "userCaseBean" extra when one is
 * present. The fragment reference is kept so that activity results arriving here are relayed to
 * it.
 */
package com.talvavan.appqingmingjieming.ui.activity.analysis

import android.content.Intent
import app.databinding.DalviNoAnalysisBinding
import helper.ActivityHelper
import com.talvavan.appqingmingjieming.R
import com.talvavan.appqingmingjieming.ui.fragment.analysis.DalviNoFragment
import com.talvavan.lib.base.name.bean.UserCaseBean
import me.yokeyword.fragmentation.SupportFragment
import oms.mmc.fast.base.BaseFastActivity

class DalviNoAnalysisActivity : BaseFastActivity<DalviNoAnalysisBinding>() {

    /**
     * Assigned in initView. While it is still null, the safe call in onActivityResult drops the
     * result.
     */
    private var dalviNoFragment: SupportFragment? = null

    override fun createViewBinding() = DalviNoAnalysisBinding.inflate(layoutInflater)

    override fun beforeInit() {
        super.beforeInit()
        ActivityHelper.attachActivity(this)
    }

    override fun afterInit() {
        super.afterInit()
        val userCase = intent?.extras?.getSerializable("userCaseBean") as UserCaseBean?
        userCase ?: return
        viewBinding.archiveView.setupArchiveInfo(userCase)
    }

    override fun initView() {
        val dalviNo = DalviNoFragment().also { fg ->
            fg.arguments = intent.extras
        }
        dalviNoFragment = dalviNo
        loadRootFragment(R.id.DalviNoAnalysis_flContainer, dalviNo)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        dalviNoFragment?.onActivityResult(requestCode, resultCode, data)
    }

}
