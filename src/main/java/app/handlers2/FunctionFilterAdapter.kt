/*
 * Lets one Kotlin function serve an RxJava chain both as a filter and as a side-effect consumer,
 * tagged with an integer type code. Neither method's outcome depends on that code.
 */
package app.handlers2

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class FunctionFilterAdapter(val function: Function1<Any?, Any?>, val type: Int) : Consumer<Any?>, Predicate<Any?> {
    override fun test(value: Any?): Boolean {
        // Codes 6, 10 and every other value make the same call, so the function must return a
        // non-null Boolean for every input or the cast throws.
        when (type) {
            6 -> {
                return function.invoke(value) as Boolean
            }
            10 -> {
                return function.invoke(value) as Boolean
            }
            else -> {
                return function.invoke(value) as Boolean
            }
        }
    }

    override fun accept(value: Any?) {
        // Each listed code and the else branch call function and drop its result, so type 15 and
        // type 7 act the same.
        when (type) {
            15 -> {
                function.invoke(value)
            }
            14 -> {
                function.invoke(value)
            }
            13 -> {
                function.invoke(value)
            }
            12 -> {
                function.invoke(value)
            }
            11 -> {
                function.invoke(value)
            }
            10 -> {
                function.invoke(value)
            }
            0 -> {
                function.invoke(value)
            }
            1 -> {
                function.invoke(value)
            }
            2 -> {
                function.invoke(value)
            }
            3 -> {
                function.invoke(value)
            }
            else -> {
                function.invoke(value)
            }
        }
    }
}
