/*
 * Hosts the shared user-info input fragment and provides static launchers that put an input type
 * and a naming type into the intent extras. The bazi and name analysis launchers use the default
 * naming type "xiaoji", while openNaming passes its own.
 */
package com.talvavan.appqingmingjieming.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.talvavan.appqingmingjieming.ui.fragment.CommonInputUserInfoFragment
import helper.ActivityHelper
import oms.mmc.fast.base.BaseCommonActivity

class CommonInputUserInfoActivity : BaseCommonActivity() {

    override fun initView() {
        super.initView()
        ActivityHelper.attachActivity(this)
    }

    override fun getFragmentClass(): Class<*> {
        return CommonInputUserInfoFragment::class.java
    }

    companion object {
        fun openBaziAnalysis(context: Context) {
            startActivityWithParams(context, "bazi_analysis")
        }

        fun openNameAnalysis(context: Context) {
            startActivityWithParams(context, "name_analysis")
        }

        fun openNaming(context: Context, qimingType: String) {
            startActivityWithParams(
                context, "qiming",
                if (TextUtils.isEmpty(qimingType)) "xiaoji" else qimingType
            )
        }

        private fun startActivityWithParams(
            context: Context,
            inputType: String,
            qimingType: String = "xiaoji"
        ) {
            val intent = Intent(
                context, CommonInputUserInfoActivity::class.java
            )
            // Both values travel in one Bundle under the keys "inputType" and "qimingType".
            val bundle = Bundle()
            bundle.putString("inputType", inputType)
            bundle.putString("qimingType", qimingType)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
