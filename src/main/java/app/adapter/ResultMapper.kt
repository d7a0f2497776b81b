/*
 * Adapts either a Kotlin one-argument function or a TeamsServiceImpl to an RxJava Function, with
 * the case chosen once by caseIndex. Indices 0 to 13 invoke target as Function1 with the input.
 * Any other index uses target as a TeamsServiceImpl and the input as an authorization string for
 * requesting teams.
 */
package app.adapter

import teams.api.TeamsServiceImpl
import io.reactivex.functions.Function

/**
 * Rx mapping function that applies the wrapped function selected by [caseIndex]; the last case
 * switch-maps the teams request of a [TeamsServiceImpl].
 */
class ResultMapper(
        val target: Any,
        val caseIndex: Int
) : Function<Any?, Any?> {

    override fun apply(functionParameter: Any?): Any? = when (caseIndex) {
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
        else -> (target as TeamsServiceImpl).run {
            // A non-String input throws ClassCastException here.
            val authorization = functionParameter as String
            // The ?. calls make the result null when teamsApi is null. Otherwise, each emission of
            // requestTeams replaces the previous inner stream built by ResponseMappingFunction.
            teamsApi?.requestTeams(authorization)?.switchMap(ResponseMappingFunction(TeamsServiceImpl.ResponseErrorMapper, 0))
        }
    }
}
