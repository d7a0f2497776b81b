/*
 * Builds a UserListViewModel2 from two caller-supplied parameters followed by nine services taken
 * from the scope. The preset type and sort order come first in the constructor call, then the
 * services in a fixed positional order.
 */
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
import com.norvivex.flex.SettingsStore
import shortlist.ShortlistSource

internal class ChatViewModelDefinition3 : (Scope, ParametersHolder) -> UserListViewModel2 {
    override fun invoke(scope: Scope, params: ParametersHolder): UserListViewModel2 {
        // Parameters are read by position: index 0 must be a CommunicationPresetType and index 1
        // an Int, for example parametersOf(type, 2). Swapping or omitting either one makes
        // resolution fail.
        val type = params.elementAt<CommunicationPresetType>(0, CommunicationPresetType::class)
        val sortOrder = params.elementAt<Int>(1, Int::class)
        // Each service is looked up on every call, so whether instances are shared depends on how
        // those types are registered.
        return UserListViewModel2(
            type,
            sortOrder,
            scope.get<DownloadTask>(DownloadTask::class),
            scope.get<UserManager>(UserManager::class),
            scope.get<SettingsStore>(SettingsStore::class),
            scope.get<PresetTitleGenerator>(PresetTitleGenerator::class),
            scope.get<UserNameProvider>(UserNameProvider::class),
            scope.get<ListRefresher>(ListRefresher::class),
            scope.get<ShortlistSource>(ShortlistSource::class),
            scope.get<AlertService>(AlertService::class),
            scope.get<SchedulerProvider>(SchedulerProvider::class)
        )
    }

    companion object {
        internal val instance = ChatViewModelDefinition3()
    }
}
