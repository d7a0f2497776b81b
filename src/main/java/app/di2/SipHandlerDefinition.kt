package app.di2

import app.callflow.EllaVelStateMachineImpl2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

/**
 * The first argument needs the "DorreTixSipHandler" qualifier; the other five are resolved by
 * type, so their order follows the constructor.
 */
class SipHandlerDefinition: Function2<Scope, ParametersHolder, EllaVelStateMachineImpl2> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): EllaVelStateMachineImpl2 {
        return EllaVelStateMachineImpl2(
                    scope.get(named("DorreTixSipHandler")),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                scope.get(),
                scope.get())
    }
}
