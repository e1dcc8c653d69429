/*
 * A base for fragments that show a BC page list. It turns on pull-to-refresh and builds the page
 * config, keyed by the subclass's getPageKey(). It routes ad clicks from the page listener through
 * handleAdClick and trackAdClick. A click is tracked and handed to AdClickHandler only when its
 * click model exists and has clicks enabled.
 */
package com.talvavan.appqingmingjieming.ui.fragment

import app.ad.AdClickHandler
import com.talvavan.lib.base.utils.EventTracker
import com.velviria.talvavan.login.core.LoginMsgHandler
import fastlist.FastListConfig
import oms.mmc.bcpage.base.BaseBCPageFragment
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.listener.BCPageListener
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdClickModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * BaseCeSuanFragment
 *
 * @description:
 * 1. To specify the configuration of fastlist.
 *
 */
abstract class BaseCeSuanFragment: BaseBCPageFragment() {
    override fun configure(config: FastListConfig) {
        super.configure(config)
        config.setRefreshEnabled(true)
    }

    override fun getPageConfig(): BCPageConfig {
        return BCPageConfig().apply {
            appId = getPageKey()
            // The page is disabled whenever BCPageConfig.debugMode is true.
            enabled = !BCPageConfig.debugMode
            // The id is read from LoginMsgHandler each time the provider is invoked, not fixed
            // when the config is built.
            userIdProvider = { LoginMsgHandler.getInstance().userId }
            listener = BCPageListener { block, index, model ->
              handleAdClick(block, index, model)
            }
        }
    }

    private fun handleAdClick(block: AdBlockModel, index: Int, model: AdContentModel?) {
        // For index -1 the block itself serves as the click model with an empty content string.
        // Otherwise the item model is used, and it may be null, which trackAdClick then ignores.
        if (index == -1) {
            trackAdClick(block.title, "", index, block)
        } else {
            trackAdClick(block.title, model?.title ?: "", index, model)
        }
    }


    private fun trackAdClick(title: String, content: String, index: Int, model: AdClickModel?) {
        if (model == null) return
        if (!model.isEnableClick) return

        val trackPoint = model.trackPoint
        // The event is logged only for a non-empty trackPoint. The click is still passed to
        // AdClickHandler when there is none.
        if (trackPoint != null && trackPoint.isNotEmpty()) {
            EventTracker.trackEventWithParams("cesuan_ad_click", trackPoint)
        }
        AdClickHandler.getInstance().handleAdClick(activity, model)
    }

    abstract fun getPageKey(): String

}
