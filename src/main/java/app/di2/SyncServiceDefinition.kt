/*
 * Koin definition that assembles a ConfigSyncManager from scope dependencies and the registered
 * Android context.
 */
package app.di2

import config.ConfigSyncManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SyncServiceDefinition :
    Function2<Scope, ParametersHolder, ConfigSyncManager> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigSyncManager {
        // The ninth argument is the Android context; the other nine are resolved by type, so their
        // positions follow the constructor.
        return ConfigSyncManager(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.androidContext(), scope.get())
    }
}
