/*
 * Binds each NameBean into a list row. The row shows a badge whose text and background depend on
 * listType, the name's hanzi and wuxing strings split into one-character arrays for
 * NameDisplayView, and a collect icon reflecting collectedHanzi. Taps on the row and on the icon
 * both go to the single constructor callback, with a flag telling them apart and the holder's
 * position. The owner pushes collected state in through setCollectedHanzi, which refreshes only
 * when the list really differs, or through updateCollectedItem, which refreshes one row when it
 * can.
 */
package app.namelist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import adapter.BaseBindingAdapter
import adapter.BaseViewHolder
import com.talvavan.appqingmingjieming.R
import com.talvavan.appqingmingjieming.view.NameDisplayView
import com.talvavan.lib.base.name.bean.NamesApiBean.NameBean

class NameListAdapter(private val listType:String,clickCallback:  (isCollectBtn: Boolean, position: Int, item: NameBean) -> Unit) :
    BaseBindingAdapter<NameBean>() {

    private val _clickCallback=clickCallback

    override fun getLayoutId(): Int {
        return R.layout.item_name_list_single_name
    }
    /**
     * Holds the hanzi strings of collected names. An item counts as collected when its whole hanzi
     * string is in this list.
     */
    private val collectedHanzi=ArrayList<String>()
    private fun onItemClick(viewHolder: BaseViewHolder,item:NameBean,v:View){
        // adapterPosition is read when the click happens, not when the row is bound.
        _clickCallback.invoke(false,viewHolder.adapterPosition,item)
    }
    private fun onCollectIconClick(viewHolder: BaseViewHolder,item:NameBean,v:View){
        _clickCallback.invoke(true,viewHolder.adapterPosition,item)
    }

    override fun bind(holder: BaseViewHolder, item: NameBean) {
        val collectIv=holder.getViewById(R.id.ItemNameList_ivCollect) as ImageView
        val nameView=holder.getViewById(R.id.ItemNameList_nameView) as NameDisplayView
        val nameTip=holder.getViewById(R.id.ItemNameList_tvNameType) as TextView
        var nameTipStr=""
        if ("ji"==listType){
            nameTip.setBackgroundResource(R.drawable.name_list_name_type_bg);
            nameTipStr= "小\n吉";
        }else{
            nameTip.setBackgroundResource(R.drawable.name_list_name_type_bg_daji);
            nameTipStr= "大\n吉";
        }
        nameTip.setText(nameTipStr)
        val hanzi=  item.hanzi.toCharArray().map { it.toString()}.toTypedArray()
        val wuxing=  item.wuxing.toCharArray().map { it.toString()}.toTypedArray()
        nameView.applyData(null,hanzi,wuxing)


        if(collectedHanzi.contains(item.hanzi)){
          collectIv.setImageResource(R.drawable.name_collect_status_checked)
        }else{
            collectIv.setImageResource(R.drawable.name_collect_status_normal)
        }
        //click
        holder.itemView.setOnClickListener {
            onItemClick(holder,item,it)
        }
        collectIv.setOnClickListener {
            onCollectIconClick(holder,item,it)
        }


    }
    /**
     * Lists are compared element by element in order. For example, current [A,B] against new [A,C]
     * differ at index 1 and trigger a full rebind. Any size difference counts as a change, and the
     * same names in a different order also count as a change. Two empty lists cause no rebind.
     */
    fun setCollectedHanzi(list:List<String>){
        var needChange=true
        if(collectedHanzi.size==list.size){
            needChange=false
            for ((i,v) in collectedHanzi.withIndex()){
                if( list[i] !=v){
                    needChange=true;
                }
            }
        }
        if(needChange){
            collectedHanzi.clear()
            collectedHanzi.addAll(list)

            adapter.notifyDataSetChanged()
        }
    }

    fun updateCollectedItem(list:List<String>,position:Int){
        collectedHanzi.clear()
        collectedHanzi.addAll(list)
        // Any position outside 0..itemCount-1 falls back to a full rebind; with 5 items, position
        // 5 rebinds everything.
        if(position==-1 || position<0 || position>(adapter.itemCount-1)  ){
            adapter.notifyDataSetChanged()
        }else{
            adapter.notifyItemChanged(position)
        }

    }
}
