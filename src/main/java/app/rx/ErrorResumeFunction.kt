package app.rx

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * The switchMap step that hands each value to [mapper] and follows the stream it returns; every
 * kind takes the same path, and a mapper that returns no stream fails with a cast error.
 */
class ErrorResumeFunction(
    val mapper: Function1<*, *>,
    val kind: Int,
) : Function<Any?, ObservableSource<Any?>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any?): ObservableSource<Any?> =
        (mapper as (Any?) -> Any?).invoke(t) as ObservableSource<Any?>
}
