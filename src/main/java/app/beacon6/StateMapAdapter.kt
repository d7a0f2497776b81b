/*
 * Adapts a Kotlin function to the RxJava 2 Function interface, and kind only selects among
 * identical branches. No branch reads other state, so the result of apply depends on the mapper
 * alone, and any exception from the mapper propagates out of apply.
 */
package app.beacon6

import io.reactivex.functions.Function

/**
 * Applies the wrapped function; [kind] picks the call site.
 */
class StateMapAdapter(
    val mapper: (Any?) -> Any?,
    val kind: Int,
) : Function<Any?, Any?> {
    /**
     * Whatever the kind, the output is what mapper(o) returns.
     */
    override fun apply(o: Any?): Any? = when (kind) {
        0 -> {
            mapper(o)
        }
        1 -> {
            mapper(o)
        }
        2 -> {
            mapper(o)
        }
        3 -> {
            mapper(o)
        }
        4 -> {
            mapper(o)
        }
        5 -> {
            mapper(o)
        }
        6 -> {
            mapper(o)
        }
        7 -> {
            mapper(o)
        }
        8 -> {
            mapper(o)
        }
        9 -> {
            mapper(o)
        }
        10 -> {
            mapper(o)
        }
        11 -> {
            mapper(o)
        }
        12 -> {
            mapper(o)
        }
        13 -> {
            mapper(o)
        }
        14 -> {
            mapper(o)
        }
        15 -> {
            mapper(o)
        }
        16 -> {
            mapper(o)
        }
        17 -> {
            mapper(o)
        }
        18 -> {
            mapper(o)
        }
        else -> {
            // Taken for negative kinds and for kinds above 18; with kind 42 the result is still
            // mapper(o).
            mapper(o)
        }
    }
}
