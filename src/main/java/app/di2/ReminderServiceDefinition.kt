/*
 * Koin definition building a GetFixedBeaconsUseCase from two by-type scope lookups, leaving the
 * parameters holder unused.
 */
package app.di2

import app.beacon.placement.GetFixedBeaconsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReminderServiceDefinition :
    Function2<Scope, ParametersHolder, GetFixedBeaconsUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetFixedBeaconsUseCase {
        return GetFixedBeaconsUseCase(scope.get(), scope.get())
    }
}
