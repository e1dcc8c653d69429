package oms.mmc.gmad.adview.banner

import oms.mmc.gmad.base.BaseAdInfo

/** A banner ad source of [BannerAdView]: one platform's banner. */
@Deprecated("已废弃，请移驾去使用{ad/view}目录下的文件")
abstract class BaseBannerAd : BaseAdInfo()
