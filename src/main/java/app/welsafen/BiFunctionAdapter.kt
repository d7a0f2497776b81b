/*
 * Lets one two-argument lambda act as an RxJava BiFunction or BiPredicate by casting its result to
 * Pair or Boolean.
 */
package app.welsafen

import io.reactivex.functions.BiFunction
import io.reactivex.functions.BiPredicate

class BiFunctionAdapter(val function: (Any?, Any?) -> Any?) : BiFunction<Any?, Any?, Pair<*, *>>, BiPredicate<Any?, Any?> {
    override fun apply(t1: Any?, t2: Any?): Pair<*, *> = function(t1, t2) as Pair<*, *>

    override fun test(t1: Any?, t2: Any?): Boolean = function(t1, t2) as Boolean
}
