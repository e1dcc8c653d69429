/*
 * A function object that accepts an input stream and neither reads nor closes it.
 */
package com.talvavan.lib.base.utils

import java.io.InputStream

internal object PreDownLoadInputLambda : (InputStream) -> Unit {
    override fun invoke(stream: InputStream) {}
}
