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
    ellaVelInteractor = p1.get(named("EllaVelInteractor")),
    ellaVelDataRepository = p1.get(named("EllaVelDataRepository")),
    callController = p1.get(),
    scheduler = p1.get(),
    emergencyEnabledUseCase = p1.get()
  )
}
