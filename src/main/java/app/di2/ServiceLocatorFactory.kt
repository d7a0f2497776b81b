/*
 * Koin definition that exposes the ConfigStore held by AppComponentHolder, looked up by its class.
 * The Koin scope and params are not used.
 */
package app.di2

import app.config.flags.ConfigStore
import app.di.AppComponentHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceLocatorFactory : (Scope, ParametersHolder) -> ConfigStore {
    override fun invoke(scope: Scope, params: ParametersHolder): ConfigStore {
        return AppComponentHolder.getModule(ConfigStore::class.java)
    }
}
