/*
 * Builds a UserListViewModel2 from four services resolved from the scope and ignores the
 * parameters holder. The object is internal, so only this module can reference it.
 */
package app.di2

import app.channels.ui2.UserListViewModel2
import app.diff2.SchedulerProvider
import app.util.StringResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import overlay.download.ListRefresher
import com.norvivex.flex.SettingsStore

/**
 * Factory for UserListViewModel2
 *
 * Uses SettingsStore + StringResolver + ListRefresher + SchedulerProvider.
 */
internal object UserListViewModel2Factory : Function2<Scope, ParametersHolder, UserListViewModel2> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): UserListViewModel2 {
        val settingsStore = scope.get<SettingsStore>(SettingsStore::class, null, null)
        val stringResolver = scope.get<StringResolver>(StringResolver::class, null, null)
        val listRefresher = scope.get<ListRefresher>(ListRefresher::class, null, null)
        val schedulerProvider = scope.get<SchedulerProvider>(SchedulerProvider::class, null, null)

        // The four services are passed in lookup order, settings store first and scheduler
        // provider last, matching the constructor positions. Any failed lookup throws before
        // construction.
        return UserListViewModel2(settingsStore, stringResolver, listRefresher, schedulerProvider)
    }
}
