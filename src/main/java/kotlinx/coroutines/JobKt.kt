package kotlinx.coroutines

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * Creates a new [CompletableJob], optionally attached to the [parent] job.
 */
public fun a(parent: Job? = null) : CompletableJob {
    return x0_2(parent)
}

/**
 * Cancels [Job] of the [context], if it has one, with an optional cancellation [cause].
 */
public fun c(context: CoroutineContext, cause: CancellationException? = null) {
    // Does nothing when the context holds no job.
    context[Job]?.cancel(cause)
}

/**
 * Disposes a specified [handle] when this job is complete.
 */
public fun Job.e(handle: DisposableHandle): DisposableHandle =
    invokeOnCompletion(i0_2(handle))

/**
 * Throws the job's cancellation exception if the [context] holds a job that is no longer active.
 */
public fun f(context: CoroutineContext) {
    // A context without a job never throws here.
    context[Job]?.let { g(it) }
}

/**
 * Ensures that the [job] is [active][Job.isActive].
 * If the job is no longer active, throws its [CancellationException].
 */
public fun g(job: Job) {
    // Inactive covers completed and cancelled jobs alike; the job's own cancellation exception is
    // thrown.
    if (!job.isActive) throw job.getCancellationException()
}

/**
 * Returns the current [Job] of this coroutine context.
 *
 * @throws IllegalStateException if this context does not have job.
 */
public fun CoroutineContext.h(): Job = get(Job) ?: error("Current context doesn't contain Job in it: $this")
