/*
 * Wraps a Kotlin one-argument function as an RxJava Function. Every value of caseIndex, listed or
 * not, leads to the same call, so apply(x) always returns mapper(x). Anything mapper throws leaves
 * apply and reaches the Rx operator using it.
 */
package app.adapter

import io.reactivex.functions.Function

/**
 * Rx mapping function that applies the wrapped [mapper].
 */
class ListMapper(
        val mapper: Function1<Any?, Any?>,
        val caseIndex: Int
) : Function<Any?, Any?> {

    override fun apply(functionParameter: Any?): Any? = when (caseIndex) {
        0 -> mapper.invoke(functionParameter)
        1 -> mapper.invoke(functionParameter)
        2 -> mapper.invoke(functionParameter)
        3 -> mapper.invoke(functionParameter)
        4 -> mapper.invoke(functionParameter)
        5 -> mapper.invoke(functionParameter)
        6 -> mapper.invoke(functionParameter)
        7 -> mapper.invoke(functionParameter)
        8 -> mapper.invoke(functionParameter)
        9 -> mapper.invoke(functionParameter)
        10 -> mapper.invoke(functionParameter)
        11 -> mapper.invoke(functionParameter)
        12 -> mapper.invoke(functionParameter)
        else -> mapper.invoke(functionParameter)
    }
}
