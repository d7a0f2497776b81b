package app.indoor2

import io.reactivex.functions.Function

/**
 * Adapts a Kotlin function to an Rx function; every kind simply forwards to the wrapped function.
 */
class TypedFunctionMapper<T, R>(
        @JvmField val transform: Function1<*, *>,
        @JvmField val kind: Int
) : Function<T, R> {

    /**
     * The cast is unchecked, so an argument of the wrong type fails inside transform, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: T): R {
        return (transform as (T) -> R).invoke(value)
    }
}
