package oms.mmc.fast.base.listener

import android.app.Activity

/** 生成布局参数时的回调 */
interface OnGenerateLayoutParamsListener {
    /**
     * @param activity
     * @param onlyTransparentStatusBar
     */
    fun onGenerateLayoutParams(activity: Activity?, onlyTransparentStatusBar: Boolean)
}
