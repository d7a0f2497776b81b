package app.di2

import app.config.flags.ConfigStore
import app.di.AppComponentHolder
import ps.ParametersHolder
import ss.Scope

/**
 * Hands back the ConfigStore held by AppComponentHolder instead of building one; the scope is
 * unused.
 */
internal object ServiceLocatorFactory : (Scope, ParametersHolder) -> ConfigStore {
    override fun invoke(scope: Scope, params: ParametersHolder): ConfigStore {
        return AppComponentHolder.getModule(ConfigStore::class.java)
    }
}
