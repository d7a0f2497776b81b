package app.di2

import app.beacon5.BeldaRixViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Despite its name this builds BeldaRixViewModel, pulling its display mode, timer and
 * navigator dependencies from the scope.
 */
object CallScreenViewModelDefinition : Function2<Scope, ParametersHolder, BeldaRixViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): BeldaRixViewModel = BeldaRixViewModel(
    channelRepository = scope.get(),
    beaconDependencies = scope.get(),
    sessionStore = scope.get()
  )
}
