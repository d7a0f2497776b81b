package app.di2

import app.alert.AlertService
import app.alert.CommunicationPresetType
import app.channel.DownloadTask
import app.diff2.SchedulerProvider
import app.provider.UserManager
import app.receivers.select.UserListViewModel2
import app.ui.presets.PresetTitleGenerator
import app.fileio.UserNameProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import overlay.download.ListRefresher
import settings.SettingsStore
import shortlist.ShortlistSource

/**
 * The preset type must be the first parameter and the Int the second; a wrong order or type makes
 * elementAt throw.
 */
internal class ChatViewModelDefinition3 : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val index = params.elementAt<CommunicationPresetType>(0, CommunicationPresetType::class)
        val index2 = params.elementAt<Int>(1, Int::class)
        // The two caller-supplied values lead the argument list, followed by nine dependencies
        // taken from the scope.
        return UserListViewModel2(
            index,
            index2,
            scope.b<DownloadTask>(DownloadTask::class),
            scope.b<UserManager>(UserManager::class),
            scope.b<SettingsStore>(SettingsStore::class),
            scope.b<PresetTitleGenerator>(PresetTitleGenerator::class),
            scope.b<UserNameProvider>(UserNameProvider::class),
            scope.b<ListRefresher>(ListRefresher::class),
            scope.b<ShortlistSource>(ShortlistSource::class),
            scope.b<AlertService>(AlertService::class),
            scope.b<SchedulerProvider>(SchedulerProvider::class)
        )
    }

    companion object {
        internal val instance = ChatViewModelDefinition3()
    }
}
