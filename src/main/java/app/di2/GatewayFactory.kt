/*
 * Builds a DelayedStopUseCase by resolving the unqualified SchedulerProvider binding from the
 * given scope; the passed parameters are never read.
 */
package app.di2

import app.diff2.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecase.DelayedStopUseCase

object GatewayFactory : Function2<Scope, ParametersHolder, DelayedStopUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): DelayedStopUseCase =
        DelayedStopUseCase(
            scope.get(SchedulerProvider::class, null, null)
        )
}
