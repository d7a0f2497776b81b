/*
 * Wraps one single-argument Kotlin function so RxJava can use it as either a Consumer or a
 * Predicate. Both entry points call the same function with the incoming item. The type code picks
 * a when branch, but every branch makes the same call, so the code only tells the wrapper's uses
 * apart.
 */
package app.dispatch2

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Consumer and predicate that forwards to the wrapped function; [type] tells the call sites apart.
 */
class MappedHandler(@JvmField val function: Function1<Any?, *>, @JvmField val type: Int) :
    Consumer<Any?>, Predicate<Any?> {
    /**
     * The function's result is dropped, and each branch, including else, runs the identical call.
     */
    override fun accept(t: Any?) {
        when (type) {
            0 -> function.invoke(t)
            2 -> function.invoke(t)
            3 -> function.invoke(t)
            4 -> function.invoke(t)
            5 -> function.invoke(t)
            6 -> function.invoke(t)
            7 -> function.invoke(t)
            9 -> function.invoke(t)
            10 -> function.invoke(t)
            11 -> function.invoke(t)
            12 -> function.invoke(t)
            13 -> function.invoke(t)
            14 -> function.invoke(t)
            15 -> function.invoke(t)
            16 -> function.invoke(t)
            18 -> function.invoke(t)
            19 -> function.invoke(t)
            20 -> function.invoke(t)
            21 -> function.invoke(t)
            22 -> function.invoke(t)
            23 -> function.invoke(t)
            24 -> function.invoke(t)
            25 -> function.invoke(t)
            26 -> function.invoke(t)
            27 -> function.invoke(t)
            28 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }

    override fun test(t: Any?): Boolean {
        // The function must return a non-null Boolean here. Any other value, including null, makes
        // the cast throw.
        val result: Boolean
        when (type) {
            1 -> {
                result = function.invoke(t) as Boolean
            }
            8 -> {
                result = function.invoke(t) as Boolean
            }
            else -> {
                result = function.invoke(t) as Boolean
            }
        }

        return result
    }
}
