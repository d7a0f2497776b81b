package app.observers

import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableSingleObserver

/**
 * A single's observer that hands the result to [onResult] and a failure to [onFailure]; being a
 * Disposable it can be kept in a view model's CompositeDisposable.
 */
class CallbackObserver<T : Any>(
    private val onResult: Consumer<in T>,
    private val onFailure: Consumer<in Throwable>
) : DisposableSingleObserver<T>() {

    override fun onSuccess(t: T) = onResult.accept(t)

    override fun onError(e: Throwable) = onFailure.accept(e)
}
