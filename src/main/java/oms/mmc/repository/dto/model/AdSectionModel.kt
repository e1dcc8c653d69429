/*
 * Holds a list of ad content items in one Serializable container.
 */
package oms.mmc.repository.dto.model

import java.io.Serializable

data class AdSectionModel(
    var data: List<AdContentModel>,
) : Serializable
