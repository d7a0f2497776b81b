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
  override fun invoke(p1: Scope, p2: ParametersHolder): EllaVelManager = EllaVelManager(
    interactor = p1.get(named("EllaVelInteractor")),
    callDataRepository = p1.get(named("EllaVelDataRepository")),
    callUserRepository = p1.get(),
    scheduler = p1.get(),
    getEmergencyCallStartedUseCase = p1.get()
  )
}
