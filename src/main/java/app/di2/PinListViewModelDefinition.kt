/*
 * Koin definition that builds a PinListViewModel from a caller-supplied PinMode and four scope
 * bindings: DownloadTask for pins, UserManager for users, SettingsStore for pin storage and a
 * SchedulerProvider.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.listeners.PinListViewModel
import app.listeners.PinMode
import app.provider.UserManager
import app.channel.DownloadTask
import com.norvivex.flex.SettingsStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin raises a parameter error if index 0 holds no value or a value that is not a PinMode.
 */
internal object PinListViewModelDefinition : Function2<Scope, ParametersHolder, PinListViewModel> {
    /**
     * The caller must pass the PinMode as parameter 0; the remaining dependencies come from the
     * scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PinListViewModel =
        PinListViewModel(
            pinMode = parameters.get<PinMode>(0),
            pinsRepository = scope.get(DownloadTask::class, null, null),
            usersRepository = scope.get(UserManager::class, null, null),
            pinStorage = scope.get(SettingsStore::class, null, null),
            schedulers = scope.get(SchedulerProvider::class, null, null),
        )
}
