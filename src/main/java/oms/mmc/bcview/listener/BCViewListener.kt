/*
 * Declares the callbacks fired when a BCData item is shown, clicked or dismissed.
 */
package oms.mmc.bcview.listener

import oms.mmc.repository.dto.model.BCData

interface BCViewListener {
    /**
     * 显示
     */
    fun onShow(data: BCData)


    /**
     * 点击
     */
    fun onClick(data: BCData)


    /**
     * 隐藏
     */
    fun onDismiss(data: BCData)
}
