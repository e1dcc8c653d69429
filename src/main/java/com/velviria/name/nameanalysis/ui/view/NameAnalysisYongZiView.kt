/*
 * Shows the rating row for one character of the name. The constructor inflates the row layout and
 * caches three text views. setupYongZiInfo writes the character and its wu xing as plain text. It
 * passes the hanzi text through toSpanned, so any HTML tags in it display as styling.
 */
package com.velviria.name.nameanalysis.ui.view

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velviria.name.nameanalysis.R
import com.velviria.name.nameanalysis.bean.WordExplainBean

/**
 * @Description 姓名分析评定下面用字View
 */
class NameAnalysisYongZiView:ConstraintLayout {

    private val ziView:TextView
    private val wuXingView:TextView
    private val hanZiView:TextView

    constructor(context: Context,attributeSet: AttributeSet?):super(context,attributeSet){
        LayoutInflater.from(context).inflate(R.layout.view_name_analysis_result_yongzi_pingding,this,true)
        ziView=findViewById(R.id.YongZi_tvZi)
        wuXingView=findViewById(R.id.YongZi_tvWuXingContent)
        hanZiView=findViewById(R.id.YongZi_tvHanZiContent)
    }

    constructor(context: Context):this(context,null)

    /**
     * On API 24 and up, this uses the two-argument Html.fromHtml with legacy mode. Older versions
     * only have the one-argument form. Both paths return a Spanned that a TextView displays with
     * the parsed formatting.
     */
    private fun toSpanned(str : String):Spanned{
        var result : Spanned
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            result= Html.fromHtml(str,Html.FROM_HTML_MODE_LEGACY)
        }else{
            result= Html.fromHtml(str)
        }
        return result
    }

    /**
     * 设置用字信息
     */
    fun setupYongZiInfo(wordBean:WordExplainBean){
        ziView.text=wordBean.word
        wuXingView.text=wordBean.wuxing
        // Only this field is parsed as HTML; the word and wuxing are shown exactly as given.
        hanZiView.text=toSpanned(wordBean.hanzi)
    }
}
