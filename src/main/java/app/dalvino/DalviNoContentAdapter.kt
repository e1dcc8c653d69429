/*
 * Binds one row of a five-column grid from a NameDalviNoPaiPanSingleData item. The title goes into
 * the first cell, and each of the four content strings is reformatted according to that title
 * before it fills the next four cells. Backgrounds come from the row's isTop and isBottom flags:
 * the first and last cells get their own corner drawables in top and bottom rows. Text colour is
 * gold for the top row and the 666 grey colour resource for every other row.
 */
package app.dalvino

import android.graphics.Color
import android.widget.TextView
import adapter.BaseBindingAdapter
import adapter.BaseViewHolder
import app.ext.getColor
import app.ext.getStringRes
import com.talvavan.appqingmingjieming.R
import com.talvavan.appqingmingjieming.bean.NameDalviNoPaiPanSingleData

class DalviNoContentAdapter : BaseBindingAdapter<NameDalviNoPaiPanSingleData>() {
    override fun getLayoutId(): Int {
        return R.layout.item_dalvino_paipan_content
    }
    //BE9550
    private val goldColor =Color.parseColor("#BE9550")
    /**
     * Backgrounds and text colour are chosen in two separate passes. isTop is tested before
     * isBottom, so a row flagged as both gets the top styling. A bottom row still uses the grey
     * text colour.
     */
    override fun bind(holder: BaseViewHolder, item: NameDalviNoPaiPanSingleData) {

        val tv1 = holder.getViewById(R.id.DalviNoPaiPan_tv1) as TextView
        val tv2 = holder.getViewById(R.id.DalviNoPaiPan_tv2) as TextView
        val tv3 = holder.getViewById(R.id.DalviNoPaiPan_tv3) as TextView
        val tv4 = holder.getViewById(R.id.DalviNoPaiPan_tv4) as TextView
        val tv5 = holder.getViewById(R.id.DalviNoPaiPan_tv5) as TextView

        tv1.text=item.title
        tv2.text= formatContentByTitle(item.title,item.content1)
        tv3.text=formatContentByTitle( item.title,item.content2)
        tv4.text=formatContentByTitle( item.title,item.content3)
        tv5.text=formatContentByTitle( item.title,item.content4)

        if(item.isTop){
            tv1.setBackgroundResource(R.drawable.dalvino_pan_item_bg_left_top)
            val c=R.drawable.dalvino_pan_item_bg_common_yellow
            tv2.setBackgroundResource(c)
            tv3.setBackgroundResource(c)
            tv4.setBackgroundResource(c)
            tv5.setBackgroundResource(R.drawable.dalvino_pan_item_bg_right_top)
        }else if(item.isBottom){
            tv1.setBackgroundResource(R.drawable.dalvino_pan_item_bg_left_bottom)
            val c=R.drawable.dalvino_pan_item_bg_common_white
            tv2.setBackgroundResource(c)
            tv3.setBackgroundResource(c)
            tv4.setBackgroundResource(c)
            tv5.setBackgroundResource(R.drawable.dalvino_pan_item_bg_right_bottom)
        }else{
            tv1.setBackgroundResource(R.drawable.dalvino_pan_item_bg_common_yellow)
            val c=R.drawable.dalvino_pan_item_bg_common_white
            tv2.setBackgroundResource(c)
            tv3.setBackgroundResource(c)
            tv4.setBackgroundResource(c)
            tv5.setBackgroundResource(c)
        }
        if(item.isTop){
            val c=goldColor
            tv2.setTextColor(c)
            tv3.setTextColor(c)
            tv4.setTextColor(c)
            tv5.setTextColor(c)
        }else{
            val c=getColor( R.color.main_color_666)
            tv2.setTextColor(c)
            tv3.setTextColor(c)
            tv4.setTextColor(c)
            tv5.setTextColor(c)
        }

    }
   /**
    * The formatter is chosen by exact string equality between the title and the resolved string
    * resources. A title that matches none of them returns the content unchanged.
    */
   private fun formatContentByTitle(title:String,content:String):String{
        if(title== getStringRes(R.string.eightcharacters_qianzao) || title== getStringRes(R.string.eightcharacters_kunzao) ){
            return replaceHashWithNewline(content)
        }else if(title== getStringRes(R.string.name_dalvino_zanggan) ){
            return replaceHashWithSpace(content)
        }else if(title== getStringRes(R.string.name_dalvino_zhishen) ){
            return formatTwoCharColumns(content)
        }else{
            return content
        }
    }

   private fun replaceHashWithNewline(input: String): String {
    return input.replace("#", "\n")
}
    /**
     * Each '#'-separated part must hold at least two characters, or substring throws; characters
     * past the second are dropped. Parts are read in reverse, so "ab#cd" becomes the parts cd, ab,
     * which gives top "ca", bottom "db" and the result "ca\ndb". An empty input splits to one
     * empty part and throws.
     */
    private fun formatTwoCharColumns(input: String): String {
        val parts = input.split("#")
        val topBuilder = StringBuilder()
        val bottomBuilder = StringBuilder()

        for (part in parts.reversed()) {  // 倒序遍历
            topBuilder.append(part.substring(0, 1)) // 提取第一个字符
            bottomBuilder.append(part.substring(1, 2)) // 提取第二个字符
        }

        return "${topBuilder}\n${bottomBuilder}"
    }
    private fun replaceHashWithSpace(input: String): String {
    return input.replace("#", " ")
}
}
