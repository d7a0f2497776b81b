package app.di2

import app.callflow.MiveNixController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Builds MiveNixController (the PtvM counterpart of EllaVelManager); the interactor and data
 * repository are resolved by the DorreTix qualifiers, the rest by type.
 */
object MiveNixControllerDefinition : Function2<Scope, ParametersHolder, MiveNixController> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MiveNixController = MiveNixController(
        stateMachine = scope.get(named("DorreTixInteractor")),
        callRepository = scope.get(named("DorreTixDataRepository")),
        userRepository = scope.get(),
        schedulers = scope.get(),
        emergencyUseCase = scope.get()
    )
}
