/*
 * Supplies the item_dalvino_paipan_empty layout for NameDalviNoPaiPanEmptyData items and binds
 * nothing, so each row shows only what that layout defines.
 */
package app.dalvino

import adapter.BaseBindingAdapter
import adapter.BaseViewHolder
import com.talvavan.appqingmingjieming.R
import com.talvavan.appqingmingjieming.bean.NameDalviNoPaiPanEmptyData

class DalviNoEmptyAdapter : BaseBindingAdapter<NameDalviNoPaiPanEmptyData>() {
    override fun getLayoutId(): Int {
        return R.layout.item_dalvino_paipan_empty
    }

    override fun bind(holder: BaseViewHolder, item: NameDalviNoPaiPanEmptyData) {
    }
}
