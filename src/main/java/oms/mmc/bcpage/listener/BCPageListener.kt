/*
 * Single-method callback for a click on a block, giving the block, the index and the content,
 * which may be null.
 */
package oms.mmc.bcpage.listener

import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

fun interface BCPageListener {
    fun onClick(model: AdBlockModel, index: Int, content: AdContentModel?)
}
