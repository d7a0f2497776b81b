package app.di2

import app.diff2.SchedulerProvider
import app.messages2.ConfigObservable
import call.control.CallController
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds ConfigObservable; both dependencies are resolved unqualified, so each needs a single
 * default binding.
 */
object PaymentFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any =
        ConfigObservable(
            scope.get(SchedulerProvider::class, null, null),
            scope.get(CallController::class, null, null)
        )
}
