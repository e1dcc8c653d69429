/*
 * Renders one analysis module as a card that is padded 15dp on every side over a rounded white
 * background. The constructor inflates the card layout into this view and caches its title, intro
 * and detail container. setupModuleAnalysisInfo then fills the title, shows the intro only when it
 * has text, and appends one NameAnalysisModuleDetailView for each description entry.
 */
package com.velviria.name.nameanalysis.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ext.dpToPx
import com.velviria.name.nameanalysis.R
import com.velviria.name.nameanalysis.bean.ModuleAnalysisBean

class NameAnalysisModuleAnalysisView : ConstraintLayout {

    private val titleView: TextView
    private val introView: TextView
    private val detailLayout: LinearLayout

    /**
     * Both constructors end here, so the inflation and the view lookups run exactly once. Passing
     * attachToRoot true makes the layout's views children of this card.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_name_analysis_module_analysis, this, true)
        titleView = findViewById(R.id.ModuleAnalysis_tvTitle)
        introView = findViewById(R.id.ModuleAnalysis_tvModuleIntroduce)
        detailLayout = findViewById(R.id.ModuleAnalysis_llDetail)
        setPadding(dpToPx(15), dpToPx(15), dpToPx(15), dpToPx(15))
        setBackgroundResource(R.drawable.name_dialog_white_corner_12_bg)
    }

    constructor(context: Context) : this(context, null)

    fun setupModuleAnalysisInfo(analysisBean: ModuleAnalysisBean) {
        titleView.text = analysisBean.title
        //介绍是否显示
        if (TextUtils.isEmpty(analysisBean.data.head)) {
            introView.visibility = View.GONE
        } else {
            introView.visibility = View.VISIBLE
            introView.text = analysisBean.data.head
        }
        //明细
        analysisBean.data.description.forEach { detailInfo ->
            detailLayout.addView(NameAnalysisModuleDetailView(context).apply {
                setupDetailInfo(detailInfo)
            })
        }

    }
}
