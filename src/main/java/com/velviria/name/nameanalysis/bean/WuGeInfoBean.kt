/*
 * Immutable title and integer score plus a string read from JSON key wu_xing.
 */
package com.velviria.name.nameanalysis.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WuGeInfoBean(
    val title: String, @SerializedName("wu_xing")
    val wuXing: String, val score: Int
) : Serializable
