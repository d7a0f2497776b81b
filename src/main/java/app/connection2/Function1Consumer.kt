package app.connection2

import io.reactivex.functions.Consumer

/**
 * Wraps a function as a consumer; every id forwards the value to the same function.
 */
class Function1Consumer<T>(private val f: (T) -> Unit, private val id: Int): Consumer<T> {
    override fun accept(p0: T) {
        // The id only selects a branch; every branch, including unknown ids, calls f with the same
        // value.
        when(id) {
            0 -> f(p0)
            1 -> f(p0)
            2 -> f(p0)
            3 -> f(p0)
            4 -> f(p0)
            5 -> f(p0)
            6 -> f(p0)
            7 -> f(p0)
            else -> f(p0)
        }
    }
}
