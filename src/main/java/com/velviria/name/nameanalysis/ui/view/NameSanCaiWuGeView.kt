/*
 * Compound view that inflates its layout into itself and then fills two areas on demand: one text
 * line for the name characters, and a list with one row per WuGeInfoBean. setupWuGeInfo clears and
 * rebuilds the rows on every call, so a second call replaces the rows rather than appending.
 */
package com.velviria.name.nameanalysis.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.velviria.name.nameanalysis.R
import com.velviria.name.nameanalysis.bean.SingleWordBean
import com.velviria.name.nameanalysis.bean.WuGeInfoBean

/**
 * 三才五格：姓名各字的笔画，以及天格、人格、地格、外格、总格的五行与得分
 */
class NameSanCaiWuGeView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    private val nameView: TextView
    private val wuGeLayout: LinearLayout

    init {
        orientation = VERTICAL
        // attachToRoot true puts the layout's views inside this LinearLayout, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_name_san_cai_wu_ge, this, true)
        nameView = findViewById(R.id.SanCaiWuGe_tvName)
        wuGeLayout = findViewById(R.id.SanCaiWuGe_llWuGe)
    }

    /** 每个字及其笔画，如 "张(11) 三(3)" */
    fun setNameInfo(words: List<SingleWordBean>) {
        // A missing stroke count shows as 0. Words 张 with 11 and 三 with null give "张(11) 三(0)". An
        // empty list gives an empty line.
        nameView.text = words.joinToString(" ") { "${it.zi}(${it.biHua ?: 0})" }
    }

    fun setupWuGeInfo(wuGeList: List<WuGeInfoBean>) {
        wuGeLayout.removeAllViews()
        wuGeList.forEach {
            // Inflating against wuGeLayout without attaching keeps the row's XML layout parameters
            // for addView.
            val row = LayoutInflater.from(context).inflate(R.layout.view_name_san_cai_wu_ge_item, wuGeLayout, false)
            row.findViewById<TextView>(R.id.SanCaiWuGe_tvTitle).text = it.title
            row.findViewById<TextView>(R.id.SanCaiWuGe_tvWuXing).text = it.wuXing
            // The score goes through the name_analysis_score resource, whose placeholder must
            // accept the type of score.
            row.findViewById<TextView>(R.id.SanCaiWuGe_tvScore).text =
                context.getString(R.string.name_analysis_score, it.score)
            wuGeLayout.addView(row)
        }
    }
}
