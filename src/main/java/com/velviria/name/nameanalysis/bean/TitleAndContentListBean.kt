/*
 * Nullable, reassignable title and subtitle (JSON key subtitle) over a read-only list of content
 * strings.
 */
package com.velviria.name.nameanalysis.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TitleAndContentListBean(
    var title: String?,
    @SerializedName("subtitle")
    var subTitle: String?,
    val content: List<String>
) : Serializable
