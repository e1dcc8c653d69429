/*
 * A coroutine exception handler that only prints the stack trace of uncaught exceptions.
 * Registering it under the handler key lets coroutine context lookups find it.
 */
package oms.mmc.fast.vm

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/** 打印协程未捕获异常的处理器 */
class ExceptionLogger(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}
