/*
 * Koin definition building EmergencyStateUseCase from its one constructor dependency, which is
 * resolved from the scope by type.
 */
package app.di2

import app.emergency4.EmergencyStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CallFactoryDefinition2 : Function2<Scope, ParametersHolder, EmergencyStateUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EmergencyStateUseCase = EmergencyStateUseCase(scope.get())
}
