/*
 * Immutable trio of strings word, hanzi and wuxing, usable with Java serialization.
 */
package com.velviria.name.nameanalysis.bean

import java.io.Serializable

data class WordExplainBean(val word: String, val hanzi: String, val wuxing: String) : Serializable
