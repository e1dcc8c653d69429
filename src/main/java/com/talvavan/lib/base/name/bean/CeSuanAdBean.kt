/*
 * Serializable data holder pairing a content type and content with an optional title.
 */
package com.talvavan.lib.base.name.bean

import java.io.Serializable

data class CeSuanAdBean(val contentType: String, val content: String) : Serializable {
    var title: String? = null
}
