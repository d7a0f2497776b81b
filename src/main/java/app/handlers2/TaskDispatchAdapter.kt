/*
 * Exposes one Kotlin function to RxJava as both a Predicate and a Consumer, tagged with an integer
 * type code.
 */
package app.handlers2

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class TaskDispatchAdapter(val function: Function1<Any?, Any?>, val type: Int) : Consumer<Any?>, Predicate<Any?> {
    override fun test(value: Any?): Boolean {
        // test ignores the type code, and the function's result must be a non-null Boolean or the
        // cast throws.
        return function.invoke(value) as Boolean
    }

    override fun accept(value: Any?) {
        // Codes 2 to 11 and the else branch, which covers 0, 1 and all other values, each call the
        // function and discard its result.
        when (type) {
            11 -> {
                function.invoke(value)
            }
            10 -> {
                function.invoke(value)
            }
            9 -> {
                function.invoke(value)
            }
            8 -> {
                function.invoke(value)
            }
            7 -> {
                function.invoke(value)
            }
            6 -> {
                function.invoke(value)
            }
            5 -> {
                function.invoke(value)
            }
            4 -> {
                function.invoke(value)
            }
            3 -> {
                function.invoke(value)
            }
            2 -> {
                function.invoke(value)
            }
            else -> {
                function.invoke(value)
            }
        }
    }
}
