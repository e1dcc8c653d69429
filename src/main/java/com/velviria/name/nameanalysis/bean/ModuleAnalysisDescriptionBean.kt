package com.velviria.name.nameanalysis.bean

import java.io.Serializable

/**
- @desc  命理描述数据结构
 */
data class ModuleAnalysisDescriptionBean(
    /**
     * 开头描述信息
     */
    val head: String,
    /**
     * 标题和标题内容的列表集合
     */
    val description: List<TitleAndContentListBean>,
) : Serializable
