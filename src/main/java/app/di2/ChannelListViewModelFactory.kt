/*
 * Builds a new ChannelListViewModel on each call from the settings store, the emergency controller
 * and the string resolver in the Koin scope; the parameters are ignored.
 */
package app.di2

import app.channels.ui.ChannelListViewModel
import app.emergency.EmergencyController
import app.util.StringResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.norvivex.flex.SettingsStore

object ChannelListViewModelFactory : Function2<Scope, ParametersHolder, ChannelListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChannelListViewModel {
        return ChannelListViewModel(scope.get(SettingsStore::class, null, null), scope.get(EmergencyController::class, null, null), scope.get(StringResolver::class, null, null))
    }
}
