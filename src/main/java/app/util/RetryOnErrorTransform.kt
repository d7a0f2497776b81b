package app.util

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Hands an [ObservableTransformer] on as a plain function: invoking it applies the transformer to
 * the given upstream.
 */
class RetryOnErrorTransform(
    private val transformer: ObservableTransformer<*, *>
) : (Observable<*>) -> ObservableSource<*> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(upstream: Observable<*>): ObservableSource<*> =
        (transformer as ObservableTransformer<Any?, Any?>).apply(upstream as Observable<Any?>)
}
