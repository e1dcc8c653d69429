/*
 * Makes a banner adapter whose items are ad content models, using each item's img value as the
 * image to load.
 */
package ad.banner

import oms.mmc.repository.dto.model.AdContentModel

class AdBannerAdapter(
    data: MutableList<AdContentModel>?,
    radius: Float
) : ImageBannerAdapter<AdContentModel>(data, radius) {

    override fun extractImage(data: AdContentModel?): Any? = data?.img
}
