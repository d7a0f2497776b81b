/*
 * Wraps a plain function from Observable<T> to ObservableSource<R> as an ObservableTransformer,
 * usable with compose; apply just calls it.
 */
package app.positioning

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class RxFunctionAdapter<T : Any, R : Any>
    (
                             private val function:
                             (Observable<T>) -> ObservableSource<R>
) : ObservableTransformer<T, R> {

    override fun apply(upstream: Observable<T>): ObservableSource<R> =
            function.invoke(upstream)

}
