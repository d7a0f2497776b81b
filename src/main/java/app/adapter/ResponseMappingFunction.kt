package app.adapter

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Rx mapping function over a wrapped one-argument function whose result is the next stream, as
 * switchMap takes it (ResultMapper's teams request passes kind 0 with the teams error mapper).
 */
class ResponseMappingFunction(val mapper: Any, val kind: Int) : Function<Any?, ObservableSource<Any?>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any?): ObservableSource<Any?> =
        (mapper as Function1<Any?, ObservableSource<Any?>>).invoke(t)
}
