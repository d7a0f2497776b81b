/*
 * Lets a Kotlin lambda stand in wherever an RxJava Function is required.
 */
package app.adapter

import io.reactivex.functions.Function

class StateMapper(
    val mapper: (Any?) -> Any?,
    val kind: Int,
) : Function<Any?, Any?> {

    /**
     * Whatever kind holds, apply calls mapper once with t and returns its result unchanged.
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
