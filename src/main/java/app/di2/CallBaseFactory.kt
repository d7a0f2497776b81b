package app.di2

import app.call2.CallControllerBase
import app.call2.CallSubscriptions
import app.diff2.SchedulerProvider
import org.koin.core.qualifier.StringQualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The controller is looked up by the "EllaVelBase" qualifier, so it must be registered under
 * exactly that name.
 */
internal object CallBaseFactory : (Scope, ParametersHolder) -> CallSubscriptions {
    override fun invoke(scope: Scope, params: ParametersHolder): CallSubscriptions {
        return CallSubscriptions(
            scope.get(SchedulerProvider::class, null, null),
            scope.get<CallControllerBase>(StringQualifier("EllaVelBase"), null)
        )
    }
}
