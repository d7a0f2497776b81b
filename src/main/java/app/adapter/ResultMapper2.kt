/*
 * Adapts a Kotlin lambda to RxJava's Function interface for use in stream operators.
 */
package app.adapter

import io.reactivex.functions.Function

class ResultMapper2(
    val mapper: (Any?) -> Any?,
    val kind: Int,
) : Function<Any?, Any?> {

    /**
     * All branches, else included, pass t to mapper and return its result as is.
     */
    override fun apply(t: Any?): Any? = when (kind) {
        0 -> mapper(t)
        1 -> mapper(t)
        2 -> mapper(t)
        3 -> mapper(t)
        4 -> mapper(t)
        5 -> mapper(t)
        6 -> mapper(t)
        7 -> mapper(t)
        8 -> mapper(t)
        9 -> mapper(t)
        10 -> mapper(t)
        11 -> mapper(t)
        12 -> mapper(t)
        13 -> mapper(t)
        14 -> mapper(t)
        else -> mapper(t)
    }
}
