/*
 * Koin definition for ObserveIdsUseCase, whose two constructor arguments are resolved by type from
 * the scope.
 */
package app.di2

import app.messages2.ObserveIdsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PaymentUnitFactoryDefinition :
    Function2<Scope, ParametersHolder, ObserveIdsUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ObserveIdsUseCase {
        return ObserveIdsUseCase(scope.get(), scope.get())
    }
}
