package com.velviria.name.nameanalysis.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
- @desc  吉凶评定信息实体
 */
data class JiXiongPingDingInfoBean(
    @SerializedName("shi_shen")
    val shiShen: ShiShenBean,
    val word: List<SingleWordBean>,
) : Serializable
