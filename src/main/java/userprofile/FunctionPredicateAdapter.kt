/*
 * Wraps a one-argument function so RxJava can use it as a Predicate, which casts the result to
 * Boolean, or as a Consumer, which discards the result.
 */
package userprofile

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class FunctionPredicateAdapter(
    val handler: Function1<Any?, Any?>,
    val kind: Int
) : Predicate<Any?>, Consumer<Any?> {
    override fun test(value: Any?): Boolean {
        return handler.invoke(value) as Boolean
    }

    override fun accept(value: Any?) {
        handler.invoke(value)
    }
}
