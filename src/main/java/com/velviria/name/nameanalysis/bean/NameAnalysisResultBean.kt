package com.velviria.name.nameanalysis.bean

import java.io.Serializable

/**
- @desc  姓名解析结果实体
 */
data class NameAnalysisResultBean(
    val data: AnalysisResultDataBean,
    val msg: String,
    val code: Int,
) : Serializable
