package com.talvavan.appqingmingjieming.ui.fragment.analysis

import android.os.Bundle
import android.view.View
import app.ad.AdClickHandler
import app.databinding.HotNameTypeListBinding
import bindingbase.BaseBindingFragment

class NameTypeSelectFragment : BaseBindingFragment<HotNameTypeListBinding>(), View.OnClickListener {
    override fun createViewBinding(): HotNameTypeListBinding {
        return HotNameTypeListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        viewBinding.ivDaJi.setOnClickListener(this)
        viewBinding.ivTuiJiang.setOnClickListener(this)
        viewBinding.ivTianJiang.setOnClickListener(this)
    }

    /**
     * Each image maps to a fixed nameType key: "daji", "tuijian" or "tianjiang". Other views are
     * ignored.
     */
    override fun onClick(view: View?) {
        if (view == viewBinding.ivDaJi) {
            logNameType("daji")
        } else if (view == viewBinding.ivTuiJiang) {
            logNameType("tuijian")
        } else if (view == viewBinding.ivTianJiang) {
            logNameType("tianjiang")
        }
    }

    private fun logNameType(nameType: String?) {
        // Every click goes through AdClickHandler under the "name_get_name" module. The fragment
        // does nothing else on click.
        AdClickHandler.getInstance().handleModule(lifecyclePublisher, "name_get_name", nameType)
    }

    companion object {
        fun newInstance(bundle: Bundle?): NameTypeSelectFragment =
            NameTypeSelectFragment().also { it.arguments = bundle }
    }
}
