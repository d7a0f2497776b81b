/*
 * Koin definition that builds a UserNameProvider, passing the scope's UserManager binding as its
 * session and the SettingsStore binding as its name resolver.
 */
package app.di2

import app.fileio.UserNameProvider
import app.provider.UserManager
import com.norvivex.flex.SettingsStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserNameProviderDefinition : Function2<Scope, ParametersHolder, UserNameProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserNameProvider =
        UserNameProvider(
            session = scope.get(UserManager::class, null, null),
            nameResolver = scope.get(SettingsStore::class, null, null),
        )
}
