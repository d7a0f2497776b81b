/*
 * Adapts either a Kotlin one-argument function or a GatewayRepository to an RxJava Function so it
 * can be passed to operators such as switchMap. The behaviour is fixed by caseIndex at
 * construction. Indices 0 to 17 cast target to Function1 and invoke it with the input. Any other
 * index, including negatives, treats target as a GatewayRepository and the input as an
 * authorization string.
 */
package app.adapter

import app.dispatch2.GatewayRepository
import app.dispatch2.MappingFunction2
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Rx mapping function that applies the wrapped function selected by [caseIndex]; the last case
 * switch-maps the ping stream of a [GatewayRepository].
 */
class ApplyMapper(
        val target: Any,
        val caseIndex: Int
) : Function<Any?, Any?> {

    /**
     * The generic arguments of these casts are not checked at runtime, so a target of the wrong
     * kind fails with ClassCastException only when apply runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(functionParameter: Any?): Any? = when (caseIndex) {
        // Example: with caseIndex 3 and a target of { x -> x.toString() }, apply(5) returns "5".
        0 -> (target as Function1<Any?, Any?>).invoke(functionParameter)
        1 -> (target as Function1<Any?, Any?>).invoke(functionParameter)
        2 -> (target as Function1<Any?, Any?>).invoke(functionParameter)
        3 -> (target as Function1<Any?, Any?>).invoke(functionParameter)
        4 -> (target as Function1<Any?, Any?>).invoke(functionParameter)
        5 -> (target as Function1<Any?, Any?>).invoke(functionParameter)
        6 -> (target as Function1<Any?, Any?>).invoke(functionParameter)
        7 -> (target as Function1<Any?, Any?>).invoke(functionParameter)
        8 -> (target as Function1<Any?, Any?>).invoke(functionParameter)
        9 -> (target as Function1<Any?, Any?>).invoke(functionParameter)
        10 -> (target as Function1<Any?, Any?>).invoke(functionParameter)
        11 -> (target as Function1<Any?, Any?>).invoke(functionParameter)
        12 -> (target as Function1<Any?, Any?>).invoke(functionParameter)
        13 -> (target as Function1<Any?, Any?>).invoke(functionParameter)
        14 -> (target as Function1<Any?, Any?>).invoke(functionParameter)
        15 -> (target as Function1<Any?, Any?>).invoke(functionParameter)
        16 -> (target as Function1<Any?, Any?>).invoke(functionParameter)
        17 -> (target as Function1<Any?, Any?>).invoke(functionParameter)
        else -> (target as GatewayRepository).run {
            // A non-String input throws ClassCastException here.
            val authorization = functionParameter as String
            // switchMap drops the previous inner stream each time getPingPeriod emits, so only the
            // latest ping period is parsed.
            client.getPingPeriod(authorization).switchMap(MappingFunction2(GatewayRepository.PingPeriodParser, 0) as Function<Any?, ObservableSource<Any>>)
        }
    }
}
