/*
 * Shows one titled detail inside a module card. The constructor inflates the row layout and looks
 * up its two text views. setupDetailInfo sets the subtitle and joins the content lines into one
 * text block.
 */
package com.velviria.name.nameanalysis.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velviria.name.nameanalysis.R
import com.velviria.name.nameanalysis.bean.TitleAndContentListBean

class NameAnalysisModuleDetailView:ConstraintLayout {
    private val titleView:TextView
    private val contentView:TextView

    constructor(context: Context, attributeSet: AttributeSet?):super(context,attributeSet){
        LayoutInflater.from(context).inflate(R.layout.view_name_analysis_module_detail,this,true)
        titleView=findViewById(R.id.ModuleAnalysisDetail_tvTitle)
        contentView=findViewById(R.id.ModuleAnalysisDetail_tvContent)
    }

    constructor(context:Context):this(context,null)


    /**
     * A newline goes only between entries, never after the last one. For example, ["a","b","c"]
     * becomes "a\nb\nc", a single entry stays as it is, and an empty list gives "".
     */
    fun setupDetailInfo(titleAndContentBean: TitleAndContentListBean){
        titleView.text=titleAndContentBean.subTitle
        val builder=StringBuilder()
        titleAndContentBean.content.forEachIndexed { index, content ->
            builder.append(content)
            if (index!=titleAndContentBean.content.size-1){
                builder.append("\n")
            }
        }
        contentView.text=builder.toString()
    }
}
