/*
 * Shows the bazi chart and the dalvino summary for a user case and a chosen name, either openly or
 * behind a lock overlay. onFirstLoad drives the flow. It reads the arguments first, because the
 * lock check, button text and request all depend on userCase, nameBean and fromSource. It then
 * sets the lock state and starts an asynchronous fetch whose callback fills a FastListAdapter and
 * the advice text. A finished ad or a matching record reveals the content, and the go button
 * passes the arguments on to the analysis tab screen or a name list screen.
 */
package com.talvavan.appqingmingjieming.ui.fragment.analysis

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import adapter.FastListAdapter
import app.ext.getStringRes
import app.ext.setClickAction
import app.databinding.NameDalviNoBinding
import app.dalvino.DalviNoContentAdapter
import app.dalvino.DalviNoEmptyAdapter
import com.talvavan.appqingmingjieming.R
import com.talvavan.appqingmingjieming.bean.NameDalviNoPaiPanEmptyData
import com.talvavan.appqingmingjieming.bean.NameDalviNoPaiPanSingleData
import com.talvavan.appqingmingjieming.repository.singleton.QiMingRecordManager
import com.talvavan.appqingmingjieming.ui.activity.ChargeNameListActivity
import com.talvavan.appqingmingjieming.ui.activity.FreeNameListActivity
import com.talvavan.appqingmingjieming.ui.activity.analysis.NameAnalysisTabActivity
import com.talvavan.appqingmingjieming.ui.activity.analysis.DalviNoAnalysisActivity
import com.talvavan.appqingmingjieming.ui.fragment.NeedWatchAdBaseFragment
import com.talvavan.lib.base.name.bean.NamesApiBean
import com.talvavan.lib.base.name.bean.UserCaseBean
import toast.ToastHelper
import java.text.SimpleDateFormat
import java.util.Locale
import oms.mmc.app.eightcharacters.entity.bean.BaZiSuanFaResponseInfoBean
import oms.mmc.app.eightcharacters.net.BaZiInfoApi

class DalviNoFragment : NeedWatchAdBaseFragment<NameDalviNoBinding>() {
    private var userCase: UserCaseBean? = null
    private var nameBean: NamesApiBean.NameBean? = null
    /**
     * Set once the content may show without a lock: when hosted by NameAnalysisTabActivity or
     * after an ad finishes.
     */
    private var fromNameTab: Boolean = false
    /**
     * Cached result of the record lookup in isLocked; null means no lookup has been stored yet.
     */
    private var hasRecord: Boolean? = null

    private val adapter: FastListAdapter = FastListAdapter()

    /**
     * Stays "qiming" when the arguments carry no fromSource; the value "analysis" changes both the
     * go button text and its target.
     */
    private var fromSource: String = "qiming"
    override fun onFirstLoad() {
        readArguments()
        super.onFirstLoad()
        updateLockState()
        updateGoButtonText()
        requestDalviNoData()
    }

    /**
     * The analysis tab screen never asks for an ad; elsewhere an ad is wanted only while isLocked
     * returns false, so a matching record skips it.
     */
    override fun shouldWatchAd(): Boolean {
        if (activity is NameAnalysisTabActivity) return false
        return !isLocked()
    }

    /**
     * Setting fromNameTab lets updateLockState hide the overlay and show the chart.
     */
    override fun onAdFinished() {
        super.onAdFinished()
        fromNameTab = true
        updateLockState()
    }

    override fun initView() {
        setupAdapter()
        updateViewVisibility()

        viewBinding.NameDalviNoTvGetAnalysis.setClickAction {
            navigateToTarget()
        }

        viewBinding.NameDalviNoFlLockLayout.setClickAction {
            showAd()
        }

        // The loading indicator is dismissed after 2.5 seconds, whether or not the data has
        // arrived.
        adHandler.postDelayed({
            dismissLoading()
        }, 2500)
    }

    override fun createViewBinding(): NameDalviNoBinding {
        return NameDalviNoBinding.inflate(layoutInflater)
    }


    private fun requestDalviNoData() {
        userCase?.let { userCaseBean ->
            val name = "${userCaseBean.name.familyName}${nameBean?.hanzi}"
            // The birthday is sent as year, month, day and a two-digit hour; minutes and seconds
            // are dropped.
            val birthday = SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault())
                .format(userCaseBean.birthday.dateTime)

            // Asks for four result sections: dalvino, base info, the pillar chart and the five
            // elements.
            val options = BaZiInfoApi.FilterOptions().apply {
                addOption("dalvino")
                addOption("baseinfo")
                addOption("bazipaipan")
                addOption("wuxing")
            }

            // The callback may arrive after the fragment is gone, which is why
            // parseDalviNoDataAndSet checks isDestroy first.
            BaZiInfoApi.fetchBaZiBase(name, birthday, userCaseBean.gender.index, options, ::parseDalviNoDataAndSet)
        }
    }

    private fun navigateToTarget() {
        // Only the "analysis" source opens the analysis tabs; "qiming" or any other value opens a
        // name list.
        if ("analysis" == fromSource) openAnalysisTab() else openNameList()
    }

    private fun openAnalysisTab() {
        val intent = Intent(context, NameAnalysisTabActivity::class.java)
        val args = arguments
        if (args != null) intent.putExtras(args)
        startActivity(intent)
    }

    private fun openNameList() {
        // A missing nameType counts as "xiaoji", which opens the free list; every other type opens
        // the charge list.
        val nameType = arguments?.getString("nameType") ?: "xiaoji"

        val intent = if ("xiaoji" == nameType) {
            Intent(context, FreeNameListActivity::class.java)
        } else {
            Intent(context, ChargeNameListActivity::class.java)
        }

        // All arguments are forwarded, so the next screen receives the same userCaseBean and
        // nameBean entries.
        val args = arguments
        if (args != null) intent.putExtras(args)
        startActivity(intent)
    }

    private fun setupAdapter() {
        // Rows are bound by class: the spacer row by DalviNoEmptyAdapter, and the chart and
        // summary rows by DalviNoContentAdapter.
        adapter.register(NameDalviNoPaiPanEmptyData::class.java, DalviNoEmptyAdapter())
        adapter.register(NameDalviNoPaiPanSingleData::class.java, DalviNoContentAdapter())

        viewBinding.NameDalviNoRvPaiPan.setAdapter(adapter)
    }

    private fun readArguments() {
        userCase = arguments?.getSerializable("userCaseBean") as UserCaseBean?
        nameBean = arguments?.getSerializable("nameBean") as NamesApiBean.NameBean?
        fromSource = arguments?.getString("fromSource") ?: fromSource

        // Without a user case nothing can be requested, so the user is told and the host activity
        // is closed; requestDalviNoData and isLocked also skip their work on the null.
        if (userCase == null) {
            ToastHelper.show(_mActivity, R.string.data_error)
            activity?.finish()
        }
    }

    private fun updateViewVisibility() {
        // The standalone DalviNoAnalysisActivity shows the title and go button. Embedded use
        // shows the advice and hanzi analysis instead.
        if (activity is DalviNoAnalysisActivity) {
            viewBinding.NameDalviNoTvAdvice.visibility = View.GONE
            viewBinding.NameDalviNoTvHanZiAnalysis.visibility = View.GONE
            viewBinding.NameDalviNoTvGetAnalysis.visibility = View.VISIBLE
            viewBinding.NameDalviNoTvTitle.visibility = View.VISIBLE
        } else {
            viewBinding.NameDalviNoTvAdvice.visibility = View.VISIBLE
            viewBinding.NameDalviNoTvHanZiAnalysis.visibility = View.VISIBLE
            viewBinding.NameDalviNoTvGetAnalysis.visibility = View.GONE
            viewBinding.NameDalviNoTvTitle.visibility = View.GONE
        }
    }

    private fun parseDalviNoDataAndSet(baZiData: BaZiSuanFaResponseInfoBean.SuanFaDataBean?) {
        // The response arrives asynchronously, so the views must not be touched once the fragment
        // or its activity is going away.
        if (isDestroy || activity?.isFinishing == true) return

        // A null response leaves both the list and the advice text unchanged.
        baZiData?.let {
            val items = mutableListOf<Any>()

            // Row order: title, six pillar rows (the last marked bottom), a spacer, the dalvino
            // title, then one summary row marked bottom.
            items.add(NameDalviNoPaiPanSingleData.createPaiPanTitle())
            items.add(
                NameDalviNoPaiPanSingleData.createLorvaViaRow(
                    getStringRes(R.string.name_dalvino_shishen),
                    it.baZiPan.shiShen
                )
            )
            items.add(
                NameDalviNoPaiPanSingleData.createLorvaViaRow(
                    if (it.gender == 0) getStringRes(R.string.name_dalvino_kunzao)
                    else getStringRes(R.string.name_dalvino_qianzao),
                    it.baZiPan.qianZao
                )
            )
            items.add(
                NameDalviNoPaiPanSingleData.createLorvaViaRow(
                    getStringRes(R.string.name_dalvino_zanggan),
                    it.baZiPan.zangGan
                )
            )
            items.add(
                NameDalviNoPaiPanSingleData.createLorvaViaRow(
                    getStringRes(R.string.name_dalvino_zhishen),
                    it.baZiPan.zhiShen
                )
            )
            items.add(
                NameDalviNoPaiPanSingleData.createLorvaViaRow(
                    getStringRes(R.string.name_dalvino_nayin),
                    it.baZiPan.naYin
                )
            )

            items.add(
                NameDalviNoPaiPanSingleData.createLorvaViaRow(
                    getStringRes(R.string.name_dalvino_dishi),
                    it.baZiPan.diShi
                ).apply { this.isBottom = true }
            )
            items.add(NameDalviNoPaiPanEmptyData())
            items.add(NameDalviNoPaiPanSingleData.createDalviNoTitle())
            items.add(
                NameDalviNoPaiPanSingleData(
                    it.yongShenText,
                    it.xiShenText,
                    it.xianShenText,
                    it.chouShenText,
                    it.jiShenText
                ).apply { this.isBottom = true }
            )

            adapter.submitList(items)

            // The placeholders of name_tips3 are filled in the order yong, xi, chou, ji, xian,
            // which differs from the constructor order of the summary row. Html.fromHtml renders
            // any markup in the resource.
            viewBinding.NameDalviNoTvAdvice.text = Html.fromHtml(
                String.format(
                    resources.getString(R.string.name_tips3),
                    it.yongShenText,
                    it.xiShenText,
                    it.chouShenText,
                    it.jiShenText,
                    it.xianShenText
                )
            )
        }
    }

    private fun updateLockState() {
        if (activity is NameAnalysisTabActivity) {
            fromNameTab = true
        }

        // The chart shows when the screen was opened from the tab screen, after an ad, or when
        // isLocked finds a matching record; otherwise the overlay covers it. INVISIBLE keeps the
        // list's space in the layout.
        if (fromNameTab || isLocked()) {
            viewBinding.NameDalviNoFlLockLayout.visibility = View.GONE
            viewBinding.NameDalviNoRvPaiPan.visibility = View.VISIBLE
        } else {
            viewBinding.NameDalviNoFlLockLayout.visibility = View.VISIBLE
            viewBinding.NameDalviNoRvPaiPan.visibility = View.INVISIBLE
        }
    }

    private fun isLocked(): Boolean {
        val qimingSource = "qiming" == fromSource
        // The lookup runs only for the "qiming" source and only until a result is cached; for
        // other sources hasRecord stays null and the result is false.
        if (qimingSource && hasRecord == null) {
            val nameType = arguments?.getString("nameType") ?: "xiaoji"
            // The default "xiaoji" type needs no record check and is cached as false, so the ad
            // stays on offer.
            if ("xiaoji" == nameType) {
                hasRecord = false
                return false
            }
            // With a null user case, hasRecord stays null and the lookup runs again on the next
            // call. For example, type "daji" with a matching service record caches true, so the
            // chart shows without an ad.
            userCase?.let {
                val manager = QiMingRecordManager.instance
                hasRecord = manager.hasMatchingService(it, nameType)
            }
        }
        return hasRecord ?: false
    }

    private fun updateGoButtonText() {
        if ("analysis" == fromSource) {
            viewBinding.NameDalviNoTvGetAnalysis.setText(getStringRes(R.string.name_dalvino_go_analysis))
        } else {
            viewBinding.NameDalviNoTvGetAnalysis.setText(getStringRes(R.string.name_dalvino_go_free_name))
        }
    }

    companion object {
        /**
         * A null bundle leaves the arguments null, so readArguments finds no user case and
         * finishes the activity.
         */
        fun newInstance(bundle: Bundle?): DalviNoFragment =
            DalviNoFragment().also { it.arguments = bundle }
    }
}
