package app.di2

import app.beacon5.BeldaRixViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Despite its name this builds BeldaRixViewModel, pulling its display mode, timer and
 * navigator dependencies from the scope.
 */
object CallScreenViewModelDefinition : Function2<Scope, ParametersHolder, BeldaRixViewModel> {
  override fun invoke(p1: Scope, p2: ParametersHolder): BeldaRixViewModel = BeldaRixViewModel(
    channelRepository = p1.get(),
    beaconDependencies = p1.get(),
    sessionStore = p1.get()
  )
}
