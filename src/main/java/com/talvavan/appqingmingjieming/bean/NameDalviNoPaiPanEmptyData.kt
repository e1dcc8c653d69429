/*
 * Serializable bean with a single optional untyped payload that defaults to null.
 */
package com.talvavan.appqingmingjieming.bean

import java.io.Serializable

data class NameDalviNoPaiPanEmptyData(
    val obj: Any? = null,
) : Serializable
