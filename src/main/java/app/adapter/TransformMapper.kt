/*
 * Wraps a Kotlin function as an RxJava Function. Whatever caseIndex holds, apply(x) returns
 * mapper(x), and anything mapper throws comes out of apply.
 */
package app.adapter

import io.reactivex.functions.Function

/**
 * Rx mapping function that applies the wrapped [mapper].
 */
class TransformMapper(val mapper: (Any?) -> Any?, val caseIndex: Int) : Function<Any?, Any?> {

    /**
     * caseIndex only picks a branch. For example, caseIndex 40 falls to else and still calls
     * mapper.
     */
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
        else -> mapper.invoke(functionParameter)
    }
}
