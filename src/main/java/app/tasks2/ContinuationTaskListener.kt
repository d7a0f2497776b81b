/*
 * Forwards a Play services Task outcome to a coroutine continuation: an exception resumes it with
 * failure, a cancellation without an exception cancels it, and otherwise it resumes with the task
 * result.
 */
package app.tasks2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation

class ContinuationTaskListener<TResult>(
    private val continuation: CancellableContinuation<Any?>
) : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        val exception = task.exception

        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                @Suppress("UNCHECKED_CAST")
                continuation.resumeWith(Result.success(task.result))
            }
        } else {
            continuation.resumeWith(Result.failure(exception))
        }
    }
}
