/*
 * Tests text against a single CJK ideograph range.
 */
package com.talvavan.lib.base.utils

import java.util.regex.Pattern

object ChineseTextChecker {
    fun isChineseOnly(content: String): Boolean {
        val pattern: Pattern = Pattern.compile("[^\\u4e00-\\u9fa5]")
        val matcher = pattern.matcher(content)
        // Any character outside U+4E00–U+9FA5 makes find succeed, so the result is false; empty
        // input has nothing to find and returns true.
        return !matcher.find()
    }
}
