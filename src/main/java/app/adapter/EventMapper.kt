/*
 * Wraps a Kotlin lambda as an RxJava Function so it can be used in operators such as map.
 */
package app.adapter

import io.reactivex.functions.Function

class EventMapper(
    val mapper: (Any?) -> Any?,
    val kind: Int,
) : Function<Any?, Any?> {

    /**
     * Each kind, listed or not, returns mapper's result unchanged, so kind has no effect on the
     * output.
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
        15 -> mapper(t)
        16 -> mapper(t)
        17 -> mapper(t)
        else -> mapper(t)
    }
}
