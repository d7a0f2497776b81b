package app.di2

import app.diff2.SchedulerProvider
import app.listeners.PinListViewModel
import app.listeners.PinListParams
import app.provider.UserManager
import app.channel.DownloadTask
import com.norvivex.flex.SettingsStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PinListViewModelDefinition : Function2<Scope, ParametersHolder, PinListViewModel> {
    /**
     * The caller must pass PinListParams as parameter 0; the remaining dependencies come from the
     * scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PinListViewModel =
        PinListViewModel(
            params = parameters.get<PinListParams>(0),
            downloadTask = scope.get(DownloadTask::class, null, null),
            userManager = scope.get(UserManager::class, null, null),
            settingsStore = scope.get(SettingsStore::class, null, null),
            schedulerProvider = scope.get(SchedulerProvider::class, null, null),
        )
}
