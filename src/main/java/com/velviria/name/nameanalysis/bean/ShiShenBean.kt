/*
 * Immutable holder of four strings named year, month, day and hour.
 */
package com.velviria.name.nameanalysis.bean

import java.io.Serializable

data class ShiShenBean(val year: String, val month: String, val day: String, val hour: String) : Serializable
