/*
 * Resumes a suspended coroutine from a Maybe. Success resumes it with the value, empty completion
 * resumes it with null, and an error is thrown at the suspension point.
 */
package app.rx

import io.reactivex.rxjava3.core.MaybeObserver
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class SingleObserverContinuation(
    private val continuation: CancellableContinuation<Any?>
) : MaybeObserver<Any> {

    override fun onSubscribe(d: Disposable) {
        // Cancelling the coroutine disposes the subscription, so the upstream source stops.
        continuation.invokeOnCancellation {
            d.dispose()
        }
    }

    override fun onSuccess(value: Any) {
        continuation.resume(value)
    }

    override fun onComplete() {
        continuation.resume(null)
    }

    override fun onError(e: Throwable) {
        continuation.resumeWithException(e)
    }

}
