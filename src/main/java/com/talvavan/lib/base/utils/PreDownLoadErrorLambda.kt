/*
 * A function object that accepts an exception and does nothing with it.
 */
package com.talvavan.lib.base.utils

internal object PreDownLoadErrorLambda : (Exception) -> Unit {
    override fun invoke(error: Exception) {}
}
