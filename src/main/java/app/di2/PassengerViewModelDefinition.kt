/*
 * Chooses which BeldaRixViewModel subtype to create from a Boolean parameter. Either subtype
 * receives the same ChannelRepository and BeldaRixUseCases from the scope.
 */
package app.di2

import app.beacon.placement.BeldaRixUseCases
import app.beacon9.BeldaRixViewModel
import app.beacon9.BeldaRixViewModel2
import app.beacon9.BeldaRixViewModel3
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import overlay.download.ChannelRepository

internal class PassengerViewModelDefinition : (Scope, ParametersHolder) -> BeldaRixViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): BeldaRixViewModel {
        // The caller must pass a Boolean at index 0: parametersOf(true) yields BeldaRixViewModel3
        // and parametersOf(false) yields BeldaRixViewModel2. Callers see only the base type.
        val booleanParam: Boolean = params.elementAt(0, Boolean::class)
        return if (booleanParam) {
            BeldaRixViewModel3(
                scope.get<ChannelRepository>(ChannelRepository::class),
                scope.get<BeldaRixUseCases>(BeldaRixUseCases::class)
            )
        } else {
            BeldaRixViewModel2(
                scope.get<ChannelRepository>(ChannelRepository::class),
                scope.get<BeldaRixUseCases>(BeldaRixUseCases::class)
            )
        }
    }

    companion object {
        internal val instance = PassengerViewModelDefinition()
    }
}
