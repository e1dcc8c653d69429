/*
 * Offers three name type images. A click on one passes its type string, the host activity and the
 * module key "name_get_name" to AdClickHandler.handleModule. The fragment itself keeps no state.
 */
package com.talvavan.appqingmingjieming.ui.fragment.analysis

import android.os.Bundle
import android.view.View
import app.ad.AdClickHandler
import app.databinding.HotNameTypeListBinding
import base.BaseBindingFragment

class NameTypeSelectFragment : BaseBindingFragment<HotNameTypeListBinding>(), View.OnClickListener {
    override fun createViewBinding(): HotNameTypeListBinding {
        return HotNameTypeListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        viewBinding.HotNameTypeListIvDaJi.setOnClickListener(this)
        viewBinding.HotNameTypeListIvTuiJiang.setOnClickListener(this)
        viewBinding.HotNameTypeListIvTianJiang.setOnClickListener(this)
    }

    /**
     * Views are compared by identity with the binding's three images, so clicks from any other
     * view do nothing.
     */
    override fun onClick(view: View?) {
        if (view == viewBinding.HotNameTypeListIvDaJi) {
            logNameType("daji")
        } else if (view == viewBinding.HotNameTypeListIvTuiJiang) {
            logNameType("tuijian")
        } else if (view == viewBinding.HotNameTypeListIvTianJiang) {
            logNameType("tianjiang")
        }
    }

    private fun logNameType(nameType: String?) {
        AdClickHandler.getInstance().handleModule(_mActivity, "name_get_name", nameType)
    }

    companion object {
        /**
         * The bundle is stored as the arguments, but this fragment never reads it.
         */
        fun newInstance(bundle: Bundle?): NameTypeSelectFragment =
            NameTypeSelectFragment().also { it.arguments = bundle }
    }
}
