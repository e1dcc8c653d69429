/*
 * Wraps a single SelfInfoBean under property self, usable with Java serialization.
 */
package com.velviria.name.nameanalysis.bean

import java.io.Serializable

data class YunShiBean(val self: SelfInfoBean) : Serializable
