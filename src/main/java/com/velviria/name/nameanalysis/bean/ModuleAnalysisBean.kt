package com.velviria.name.nameanalysis.bean

import java.io.Serializable

/**
- @desc  命理数据结构
 */
data class ModuleAnalysisBean(
    /**
     * 模块名称
     */
    val title: String,
    var index: Int?,
    /**
     * 分析数据
     */
    val data: ModuleAnalysisDescriptionBean,
) : Serializable
