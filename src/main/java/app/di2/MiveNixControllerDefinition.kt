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
    override fun invoke(p1: Scope, p2: ParametersHolder): MiveNixController = MiveNixController(
        stateMachine = p1.get(named("DorreTixInteractor")),
        callRepository = p1.get(named("DorreTixDataRepository")),
        userRepository = p1.get(),
        schedulers = p1.get(),
        emergencyUseCase = p1.get()
    )
}
