package app.di2

import app.emergency4.EmergencyUseCase
import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds an EmergencyUseCase over the full-duplex call controller ("CalroVelBase").
 */
internal object EmergencyUseCaseFactory : (Scope, ParametersHolder) -> EmergencyUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): EmergencyUseCase = EmergencyUseCase(scope.get(), scope.get(named("CalroVelBase")))
}
