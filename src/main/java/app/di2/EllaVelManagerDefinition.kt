package app.di2

import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

/**
 * Builds EllaVelManager; the interactor and data repository are resolved by named qualifier, so
 * renaming either registration breaks this lookup, while the rest resolve by type.
 */
object EllaVelManagerDefinition : Function2<Scope, ParametersHolder, EllaVelManager> {
  override fun invoke(scope: Scope, params: ParametersHolder): EllaVelManager = EllaVelManager(
    interactor = scope.get(named("EllaVelInteractor")),
    callDataRepository = scope.get(named("EllaVelDataRepository")),
    callUserRepository = scope.get(),
    scheduler = scope.get(),
    getEmergencyCallStartedUseCase = scope.get()
  )
}
