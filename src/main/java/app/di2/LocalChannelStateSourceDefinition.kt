/*
 * Koin definition that builds LocalChannelStateSource from three unqualified scope bindings:
 * DatabaseSessionSource as provider, UserManager as session and ConfigStore as server.
 */
package app.di2

import app.config.flags.ConfigStore
import app.mute.store.LocalChannelStateSource
import app.provider.UserManager
import app.store.DatabaseSessionSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocalChannelStateSourceDefinition : Function2<Scope, ParametersHolder, LocalChannelStateSource> {
    /**
     * The wiring matches LocalUserStateSourceDefinition argument for argument.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalChannelStateSource =
        LocalChannelStateSource(
            provider = scope.get(DatabaseSessionSource::class, null, null),
            session = scope.get(UserManager::class, null, null),
            server = scope.get(ConfigStore::class, null, null),
        )
}
