/*
 * Holds a result or its failure; success depends only on throwable being null, so data may still
 * be null on success.
 */
package oms.mmc.fast.vm.model

import java.io.Serializable

class Response<T>(
    var data: T?,
    var throwable: Throwable?
) : Serializable {
    var core : Int = 0

    var msg : String = ""

    fun isSuccessful(): Boolean = throwable == null
}
