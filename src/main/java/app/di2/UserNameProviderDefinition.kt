package app.di2

import app.fileio.UserNameProvider
import app.provider.UserManager
import ps.ParametersHolder
import ss.Scope
import z7.SettingsStore

internal object UserNameProviderDefinition : Function2<Scope, ParametersHolder, UserNameProvider> {
    /**
     * Builds UserNameProvider from the user manager and settings store.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserNameProvider =
        UserNameProvider(
            userManager = scope.get(UserManager::class, null, null),
            settingsStore = scope.get(SettingsStore::class, null, null),
        )
}
