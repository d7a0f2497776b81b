package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecase.ObserveUserUseCase
import org.koin.core.qualifier.named

/**
 * Second argument must be the binding qualified "CalroVelBase"; the first is resolved by type
 * alone.
 */
class CallFactoryDefinition: Function2<Scope, ParametersHolder, ObserveUserUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ObserveUserUseCase {
        return ObserveUserUseCase(scope.get(), scope.get(named("CalroVelBase")))
    }
}
