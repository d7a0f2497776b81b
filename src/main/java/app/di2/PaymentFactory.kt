/*
 * Builds a ConfigObservable from the SchedulerProvider and CallController bindings, both resolved
 * with no qualifier and no parameters; the ParametersHolder given to this factory is unused.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.messages2.ConfigObservable
import call.control.CallController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PaymentFactory : Function2<Scope, ParametersHolder, ConfigObservable> {
    override fun invoke(scope: Scope, params: ParametersHolder): ConfigObservable =
        ConfigObservable(
            scope.get(SchedulerProvider::class, null, null),
            scope.get(CallController::class, null, null)
        )
}
