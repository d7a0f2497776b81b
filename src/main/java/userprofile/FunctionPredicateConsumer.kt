/*
 * Wraps a one-argument function as an RxJava Consumer that discards the result, or as a Predicate
 * that casts it to Boolean.
 */
package userprofile

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class FunctionPredicateConsumer(
    val handler: Function1<Any?, Any?>,
    val kind: Int
) : Consumer<Any?>, Predicate<Any?> {
    override fun test(value: Any?): Boolean {
        return handler.invoke(value) as Boolean
    }

    override fun accept(value: Any?) {
        handler.invoke(value)
    }
}
