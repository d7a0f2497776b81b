/*
 * Adapts one Kotlin function to RxJava's Predicate and Consumer.
 */
package app.location

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class FunctionAdapter2(
    val function: (Any?) -> Any?,
    val kind: Int
) : Predicate<Any?>, Consumer<Any?> {

    override fun test(arg: Any?): Boolean {
        // The function must return a non-null Boolean here, or the cast throws.
        return function(arg) as Boolean
    }

    override fun accept(arg: Any?) {
        function(arg)
    }
}
