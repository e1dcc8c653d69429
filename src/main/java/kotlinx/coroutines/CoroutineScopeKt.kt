package kotlinx.coroutines

import intrinsics.startUndispatchedOrReturn
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Creates a [CoroutineScope] for the [context], adding a new job when the context has none.
 */
public fun a(context: CoroutineContext): CoroutineScope =
    kotlinx.coroutines.internal.g_2(if (context[Job] != null) context else context + a())


/**
 * Runs the [block] in a new scope that shares the caller's context and returns its result.
 */
suspend fun <R> b(block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = kotlinx.coroutines.internal.z_2(uCont.context, uCont)
        // Runs the block at once in the caller's frame, returning its result directly when it
        // completes without suspending.
        coroutine.startUndispatchedOrReturn(coroutine, block)
    }
