/*
 * Lets one two-argument Kotlin function serve RxJava as either a BiPredicate or a BiFunction.
 */
package app.covert.ui

import io.reactivex.functions.BiFunction
import io.reactivex.functions.BiPredicate

class BiPredicateAdapter(
    val predicateBiFunction: Function2<Any?, Any?, Any?>,
    val predicateType: Int,
) : BiPredicate<Any?, Any?>, BiFunction<Any?, Any?, Any?> {

    /**
     * Both predicate types cast the result to Boolean, so a null or non-Boolean result throws
     * instead of returning false.
     */
    override fun test(u: Any?, w: Any?): Boolean = when (predicateType) {
        0 -> (predicateBiFunction.invoke(u, w)) as Boolean
        else -> (predicateBiFunction.invoke(u, w) as Boolean)
    }

    override fun apply(o: Any?, t: Any?): Any? = predicateBiFunction.invoke(o, t)
}
