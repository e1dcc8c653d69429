/*
 * A horizontal row that shows the analysed name one character at a time. For each SingleWordBean,
 * setName inflates a small column holding the character, its pinyin and its bracketed wu xing, and
 * appends that column with 10dp side margins.
 */
package com.velviria.name.nameanalysis.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ext.dpToPx
import com.velviria.name.nameanalysis.R
import com.velviria.name.nameanalysis.bean.SingleWordBean

class NameDisplayView:LinearLayout{

    /**
     * This is the only constructor, and it takes attributes, so the view is meant to be declared
     * in XML.
     */
    constructor(context: Context, attributeSet: AttributeSet?):super(context,attributeSet){
        orientation=HORIZONTAL
    }

    /**
     * Columns are appended in list order and existing children are not removed first.
     */
    fun setName(nameList:List<SingleWordBean>){
        val inflater=LayoutInflater.from(context)
        nameList.forEach {
            // With a null root, the layout's own root layout params are dropped; the explicit
            // MarginLayoutParams passed to addView below take their place.
            val view=inflater.inflate(R.layout.view_name_analysis_top_name_single_view,null)
            val ziView:TextView=view.findViewById(R.id.NameSingle_tvWord)
            val pinYinView:TextView=view.findViewById(R.id.NameSingle_tvPinYin)
            val wuXingView:TextView=view.findViewById(R.id.NameSingle_tvWuXing)
            ziView.text=it.zi
            pinYinView.text=it.word
            // For example, a wuxing of "X" displays as "[X]".
            wuXingView.text="["+it.wuxing+"]"

            //设置左右间距
            val lp=ViewGroup.MarginLayoutParams(-2,-2)
            // With 10dp on each side, neighbouring characters end up 20dp apart.
            lp.leftMargin=dpToPx(10)
            lp.rightMargin=dpToPx(10)
            addView(view,lp)
        }
    }
}
