/*
 * Runs block and resumes the continuation with a successful Result in both cases. A returned value
 * becomes Response(value, null), and a thrown error is printed and becomes Response(null, error).
 */
package oms.mmc.fast.vm

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import oms.mmc.fast.vm.model.Response

/**
 * 执行 block，并把结果或异常包装成 Response 交给 it 恢复
 */
internal suspend fun CoroutineScope.doIOSuspendBlock(it: Continuation<Response<Any?>>, block: suspend CoroutineScope.() -> Any?) {
    try {
        it.resumeWith(Result.success(Response(block(), null)))
    } catch (e: Throwable) {
        e.printStackTrace()
        it.resumeWith(Result.success(Response(null, e)))
    }
}
