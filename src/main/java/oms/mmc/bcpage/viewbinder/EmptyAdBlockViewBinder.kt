/*
 * Binds section-header models to an empty-block layout and changes nothing on bind, so only the
 * layout's own static content shows.
 */
package oms.mmc.bcpage.viewbinder

import adapter.BaseBindingAdapter
import adapter.BaseViewHolder
import oms.mmc.bcpage.R
import oms.mmc.repository.dto.model.AdBlockSectionHeaderModel

open class EmptyAdBlockViewBinder : BaseBindingAdapter<AdBlockSectionHeaderModel>() {

    override fun getLayoutId(): Int {
        return R.layout.item_ad_empty_block
    }

    override fun onBindViewHolder(holder: BaseViewHolder, item: AdBlockSectionHeaderModel) {}
}
