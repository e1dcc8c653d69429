/*
 * Immutable pair of title and content strings, usable with Java serialization.
 */
package com.velviria.name.nameanalysis.bean

import java.io.Serializable

data class TitleAndContentBean(val title: String, val content: String) : Serializable
