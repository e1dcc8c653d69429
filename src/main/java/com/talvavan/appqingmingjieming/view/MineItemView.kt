/*
 * A row view that reads its title, icon and divider visibility from the MineItemView XML
 * attributes at construction and applies them to the inflated layout.
 */
package com.talvavan.appqingmingjieming.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ViewMineItemBinding
import com.talvavan.appqingmingjieming.R

class MineItemView(context: Context,attributeSet: AttributeSet?) : ConstraintLayout(context,attributeSet) {
    private val viewBinding: ViewMineItemBinding

    init {
        val inflate = View.inflate(context, R.layout.view_mine_item, this)
        val bind = ViewMineItemBinding.bind(inflate)
        viewBinding = bind
        val typedArray = context.obtainStyledAttributes(attributeSet ,R.styleable.MineItemView)
        val itemTitle = typedArray.getString(R.styleable.MineItemView_item_title)
        // -1 marks a missing icon attribute, which leaves the layout's own image untouched.
        val iconId = typedArray.getResourceId(R.styleable.MineItemView_item_icon,-1)
        // The divider shows unless item_show_line is set to false.
        val showLine = typedArray.getBoolean(R.styleable.MineItemView_item_show_line,true)
        bind.tvTitle.text = itemTitle
        if(iconId!=-1){
            bind.ivIcon.setImageResource(iconId)
        }
        if(showLine){
            bind.viewLine.visibility = View.VISIBLE
        }else{
            bind.viewLine.visibility = View.GONE
        }
        // Recycling hands the TypedArray back for reuse, so every read must happen before this
        // call.
        typedArray.recycle()

    }

}
