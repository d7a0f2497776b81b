/*
 * Turns a Kotlin lambda into an RxJava Function so streams can map values through it.
 */
package app.adapter

import io.reactivex.functions.Function

class ValueMapper(
    val mapper: (Any?) -> Any?,
    val kind: Int,
) : Function<Any?, Any?> {

    /**
     * Kind picks among branches that all call mapper, so the result is always mapper(t).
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
        else -> mapper(t)
    }
}
