package app.di2

import app.beacon2.BeaconLocationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for BeaconLocationUseCase, resolving its single dependency by type from the
 * scope.
 */
object SingleDependencyDefinition :
    Function2<Scope, ParametersHolder, BeaconLocationUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): BeaconLocationUseCase {
        return BeaconLocationUseCase(scope.get())
    }
}
