/*
 * Shows the result page of a name analysis. On first load it asks the analysis service, when one
 * is available, to refresh the record list. It then reads a UserCaseBean stored under the
 * "userCase" argument and passes it to the view model with a callback. When that callback gives
 * back an AnalysisResultDataBean, showResultData fills the bound views top to bottom: the name
 * header, the luck level, the san cai wu ge view, two tone texts, one NameAnalysisYongZiView per
 * word explanation, and five module cards. If the argument is absent, no request is made and the
 * views stay empty.
 */
package com.velviria.name.nameanalysis.ui.fragment

import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.ext.dpToPx
import app.service.ServiceLocator
import com.talvavan.lib.base.name.bean.UserCaseBean
import com.velviria.name.nameanalysis.bean.AnalysisResultDataBean
import com.velviria.name.nameanalysis.bean.ModuleAnalysisBean
import com.velviria.name.nameanalysis.ui.view.NameAnalysisModuleAnalysisView
import com.velviria.name.nameanalysis.ui.view.NameAnalysisYongZiView
import name.analysis.NameAnalysisViewModel
import nameanalysis.databinding.NameAnalysisResultBinding
import base.BaseBindingFragment

/**
 * @Description 姓名分析结果页
 */
class NameAnalysisResultFragment : BaseBindingFragment<NameAnalysisResultBinding>() {

    /**
     * Scoped to this fragment by viewModels(), so the instance lives as long as the fragment does,
     * not the activity.
     */
    private val viewModel: NameAnalysisViewModel by viewModels()

    override fun initView() {

    }

    /**
     * Inflated without a parent; the base class is expected to attach the root view.
     */
    override fun createViewBinding(): NameAnalysisResultBinding {
        return NameAnalysisResultBinding.inflate(layoutInflater)
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        //刷新存档列表
        ServiceLocator.getInstance().getNameAnalysisService()?.refreshAnalysisRecordList(_mActivity)

        //计算
        val userCase = arguments?.getSerializable("userCase") as UserCaseBean?
        userCase?.let { userCaseBeanIt ->
            viewModel.requestAnalysis(userCaseBeanIt, { resultDataBean ->
                showResultData(resultDataBean)
            })
        }
    }

    /**
     * 显示结果数据
     */
    private fun showResultData(resultDataBean: AnalysisResultDataBean) {
        //顶部名字
        viewBinding.nameView.setName(resultDataBean.jiXiongInfo.info.word)
        //吉凶
        viewBinding.tvJiXiongValue.text = resultDataBean.jiXiongInfo.level
        //三才五格
        val sanCaiWuGeView = viewBinding.sanCaiWuGeView
        // The same name word list goes to both the header and this view.
        sanCaiWuGeView.setNameInfo(resultDataBean.jiXiongInfo.info.word)
        sanCaiWuGeView.setupWuGeInfo(resultDataBean.wuGeInfo)
        //字音平仄
        viewBinding.tvZiYinPingDing.text = resultDataBean.jiXiongInfo.pinYu.content
        //喜用神平仄
        viewBinding.tvDalviNoPingDing.text = resultDataBean.jiXiongInfo.dalviNoDec
        //用字评分
        val wordExplains = resultDataBean.jiXiongInfo.explain
        // Adds one row per explanation, in list order; an empty list adds nothing. Rows are
        // appended to clZiAnalysis without removing any existing children.
        for (wordExplain in wordExplains) {
            val view = NameAnalysisYongZiView(_mActivity).apply {
                setupYongZiInfo(wordExplain)
            }
            viewBinding.clZiAnalysis.addView(view)
        }
        //模块姓名解析
        addModuleView(resultDataBean.love)
        // The order of these calls sets the order of cards in the container: love first, then
        // shiYe, touZi, guiRen and jiYu.
        addModuleView(resultDataBean.shiYe)
        addModuleView(resultDataBean.touZi)
        addModuleView(resultDataBean.guiRen)
        addModuleView(resultDataBean.jiYu)
    }

    /**
     * Creates one card for a module and appends it to llModuleAnalysisContainer.
     */
    private fun addModuleView(moduleData: ModuleAnalysisBean) {
        val view = NameAnalysisModuleAnalysisView(_mActivity).apply {
            setupModuleAnalysisInfo(moduleData)
        }
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height. The 15dp top margin spaces each
        // card from the one above it.
        val lp = ViewGroup.MarginLayoutParams(-1, -2).apply {
            topMargin = dpToPx(15)
        }
        viewBinding.llModuleAnalysisContainer.addView(view, lp)
    }
}
