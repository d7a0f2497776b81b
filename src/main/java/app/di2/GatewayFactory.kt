package app.di2

import app.diff2.SchedulerProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecase.DelayedStopUseCase

/**
 * Koin definition building a DelayedStopUseCase; the scheduler is resolved from the calling scope
 * on each invocation.
 */
object GatewayFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any =
        DelayedStopUseCase(
            scope.get(SchedulerProvider::class, null, null)
        )
}
