package com.velviria.name.nameanalysis.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
- @desc  姓名解析结果详细数据实体
 */
data class AnalysisResultDataBean(
    /**
     * 姓名吉凶评定信息
     */
    @SerializedName("xing_ming_ji_xiong_ping_ding")
    val jiXiongInfo: XingMingJiXiongBean,
    /**
     * 情感模块
     */
    @SerializedName("love")
    val love: ModuleAnalysisBean,
    /**
     * 事业模块
     */
    @SerializedName("shi_ye")
    val shiYe: ModuleAnalysisBean,
    /**
     * 投资模块
     */
    @SerializedName("tou_zi")
    val touZi: ModuleAnalysisBean,
    /**
     * 贵人模块
     */
    @SerializedName("gui_ren")
    val guiRen: ModuleAnalysisBean,
    @SerializedName("ji_yu")
    val jiYu: ModuleAnalysisBean,
    /**
     * 五格信息
     */
    @SerializedName("wu_ge_info")
    val wuGeInfo: List<WuGeInfoBean>,
    val yunshi: YunShiBean,
) : Serializable
