/*
 * Adapts a Kotlin one-argument function to an RxJava Function for use in stream operators. Kinds 0
 * to 13 cast target to a Function1 and return its result for t1; only the declared result type of
 * the cast differs between kinds. Because generic type arguments are erased, each such cast checks
 * only that target is a Function1. Any other kind asks a TaskManagerRepositoryImpl's api for
 * trackers.
 */
package app.covert.ui

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import app.diagnostics.CallState
import app.indoor.Resource
import app.ui.messages.TextMessage
import app.lwp.SensorState
import app.taskmanager.TaskManagerRepositoryImpl
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * target and kind are fixed at construction, so every apply call takes the same branch.
 */
class ObservableFunctionMapper(
    val target: Any,
    val kind: Int,
) : Function<Any?, Any?> {
    /**
     * The branches return unrelated types, so apply's inferred result is untyped.
     */
    override fun apply(
        t1: Any?,
    ) =
        when (kind) {
            0 -> {
                // Kinds 2, 4, 5, 6 and 13 share the ObservableSource cast and kinds 8 and 10 share
                // the Long cast, so within each group the branches run the same code.
                val mainTarget = target as Function1<Any?, Boolean>
                mainTarget(t1)
            }
            1 -> {
                val mainTarget = target as Function1<Any?, FixedBeacon>
                mainTarget(t1)
            }
            2 -> {
                val mainTarget = target as Function1<Any?, ObservableSource<*>>
                mainTarget(t1)
            }
            3 -> {
                val mainTarget = target as Function1<Any?, TextMessage>
                mainTarget(t1)
            }
            4 -> {
                val mainTarget = target as Function1<Any?, ObservableSource<*>>
                mainTarget(t1)
            }
            5 -> {
                val mainTarget = target as Function1<Any?, ObservableSource<*>>
                mainTarget(t1)
            }
            6 -> {
                val mainTarget = target as Function1<Any?, ObservableSource<*>>
                mainTarget(t1)
            }
            7 -> {
                val mainTarget = target as Function1<Any?, Resource<Boolean>>
                mainTarget(t1)
            }
            8 -> {
                val mainTarget = target as Function1<Any?, Long>
                mainTarget(t1)
            }
            9 -> {
                val mainTarget = target as Function1<Any?, SensorState>
                mainTarget(t1)
            }
            10 -> {
                val mainTarget = target as Function1<Any?, Long>
                mainTarget(t1)
            }
            11 -> {
                val mainTarget = target as Function1<Any?, Map<*, *>>
                mainTarget(t1)
            }
            12 -> {
                val mainTarget = target as Function1<Any?, CallState>
                mainTarget(t1)
            }
            13 -> {
                val mainTarget = target as Function1<Any?, ObservableSource<*>>
                mainTarget(t1)
            }
            else -> {
                // Any other kind treats target as a TaskManagerRepositoryImpl and t1 as a String.
                // With no API client, the result is null.
                val mainTarget = target as TaskManagerRepositoryImpl
                mainTarget.api?.getTrackers(t1 as String)
            }
        }
}
