/*
 * Exposes the name-analysis module as a routed service: it hands out a new input fragment, caches
 * archived records in memory and opens the result screen for a cached record. getRecordModelById
 * and goAnalysisResult only search the cache, so refreshAnalysisRecordList must have run and its
 * fetch callback completed before either can find a record.
 */
package com.velviria.name.nameanalysis.impl

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.name.archive.NameArchive
import com.alibaba.android.arouter.facade.annotation.Route
import com.talvavan.pay.model.RecordModel
import com.talvavan.service.name.nameanalysis.NameAnalysisService
import com.velviria.name.nameanalysis.ui.activity.NameAnalysisResultActivity
import com.velviria.name.nameanalysis.ui.fragment.NameAnalysisInputFragment
import name.usercase.UserCaseConverter

@Route(path = "/nameanalysis/service")
class NameAnalysisServiceImpl : NameAnalysisService {

    /**
     * Empty until the first fetch returns, then cleared and refilled on each refresh, so ids from
     * an older fetch stop resolving.
     */
    private val recordList: ArrayList<RecordModel> = ArrayList()
    override fun init(context: Context?) {}

    override fun getNameAnalysisInputFragment(): Fragment = NameAnalysisInputFragment()

    override fun getRecordModelById(recordId: String?): RecordModel? =
        recordList.find { it.id == recordId }


    override fun goAnalysisResult(context: Context?, recordId: String?) {
        // An unknown id or a failed conversion leaves userCase null, and the method then does
        // nothing and reports no error.
        val userCase = recordList.find { it.id == recordId }?.let(UserCaseConverter::toUserCaseBean)
        userCase?.let {
            val toResultActivity = Intent(context, NameAnalysisResultActivity::class.java)
            val bundle = Bundle()
            // The result screen receives the converted record under the key "userCase".
            bundle.putSerializable("userCase", it)
            toResultActivity.putExtras(bundle)
            context?.startActivity(toResultActivity)
        }
    }

    override fun refreshAnalysisRecordList(context: Context?) {
        // A null context skips the fetch and leaves the current cache as it is.
        context?.let { ctx ->
            NameArchive.fetchRecordList(ctx) {
                recordList.clear()
                recordList.addAll(it)
            }
        }
    }

}
