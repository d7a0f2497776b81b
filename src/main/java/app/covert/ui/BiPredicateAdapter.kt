package app.covert.ui

import gq.c_2
import gq.d_2

class BiPredicateAdapter(
    val predicateBiFunction: Function2<Any?, Any?, Any?>,
    val predicateType: Int,
) : d_2<Any?, Any?>, c_2<Any?, Any?, Any?> {

    /**
     * Both branches behave the same; a non-Boolean result throws ClassCastException.
     */
    override fun e(u: Any?, w: Any?): Boolean = when (predicateType) {
        0 -> (predicateBiFunction.invoke(u, w)) as Boolean
        else -> (predicateBiFunction.invoke(u, w) as Boolean)
    }

    override fun apply(o: Any?, t: Any?): Any? = predicateBiFunction.invoke(o, t)
}
