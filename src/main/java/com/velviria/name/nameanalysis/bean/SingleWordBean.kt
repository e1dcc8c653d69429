/*
 * Three strings plus a nullable Int read from JSON key bi_hua, defaulting to 0.
 */
package com.velviria.name.nameanalysis.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SingleWordBean(
    val zi: String,
    val word: String,
    val wuxing: String,
    @SerializedName("bi_hua")
    var biHua: Int? = 0
) : Serializable
