/*
 * Suspends until a Play services Task finishes, then returns its result, or throws its exception
 * or a CancellationException when it failed or was cancelled.
 */
package app.tasks2

import com.google.android.gms.tasks.Task
import coroutines.CancellableTaskContinuation
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun <T> await(task: Task<T>): T {
    // An already-complete task is settled without suspending; its exception is checked before the
    // cancelled flag, as in ContinuationTaskListener.
    if (task.isComplete) {
        val exception = task.exception
        if (exception != null) {
            throw exception
        } else if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        } else {
            @Suppress("UNCHECKED_CAST")
            return task.result as T
        }
    }

    // Suspends until the task's completion listener resumes the cancellable continuation
    @Suppress("UNCHECKED_CAST")
    return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        val cancellable = CancellableTaskContinuation<Any?>(continuation.intercepted(), 1)
        cancellable.initCancellability()
        // This listener is what later resumes or cancels the suspended continuation.
        task.addOnCompleteListener(
            Acceleration.INSTANCE,
            ContinuationTaskListener(cancellable)
        )
        cancellable.getResult()
    } as T
}
