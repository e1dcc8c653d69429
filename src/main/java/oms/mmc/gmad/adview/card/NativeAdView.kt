package oms.mmc.gmad.adview.card

import android.content.Context
import android.util.AttributeSet
import oms.mmc.gmad.base.BaseAdView

/** 信息流（卡片）广告的视图；BaseAdView 按它读取在线配置的 feed 顺序 */
@Deprecated("已废弃，请移驾去使用{ad/view}目录下的文件")
class NativeAdView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0)
        : BaseAdView(context, attributeSet, defStyle)
