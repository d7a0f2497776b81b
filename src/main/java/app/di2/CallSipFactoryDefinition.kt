package app.di2

import app.presets.ui.StatusStreamUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

/**
 * Second argument must be the instance registered under the "CalroVelBase" qualifier; an
 * unqualified lookup would resolve a different binding.
 */
class CallSipFactoryDefinition: Function2<Scope, ParametersHolder, StatusStreamUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): StatusStreamUseCase {
        return StatusStreamUseCase(scope.get(), scope.get(named("CalroVelBase")))
    }
}
