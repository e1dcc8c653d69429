/*
 * Immutable JSON result nesting an info bean, two title/content pairs and a list of word
 * explanations beside plain strings, with snake_case keys mapped by SerializedName, so dalviNoDec
 * is filled from key xi_yong_shen_dec.
 */
package com.velviria.name.nameanalysis.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class XingMingJiXiongBean(
    val title: String,
    val info: JiXiongPingDingInfoBean,
    @SerializedName("ping_yu")
    val pinYu: TitleAndContentBean,
    @SerializedName("xi_yong_shen_dec")
    val dalviNoDec: String,
    val explain: List<WordExplainBean>,
    @SerializedName("sheng_xiao_xi_yong")
    val shengXiaoXiYong: TitleAndContentBean,
    val level: String,
    @SerializedName("we_chat")
    val weChat: String
) : Serializable
