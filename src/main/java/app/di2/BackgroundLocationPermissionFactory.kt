/*
 * Koin definition function that builds a BackgroundLocationCheck from the Android context plus a
 * SettingsStore and an IndoorLocationSource resolved from the calling scope.
 */
package app.di2

import app.location.IndoorLocationSource
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.permissions.background_location.BackgroundLocationCheck
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BackgroundLocationPermissionFactory : (Scope, ParametersHolder) -> BackgroundLocationCheck
{
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : BackgroundLocationCheck
    {
        // androidContext() only works if the Koin app was started with an Android context, and
        // both gets need unqualified definitions.
        return BackgroundLocationCheck(scope.androidContext(), scope.get(SettingsStore::class, null, null), scope.get(IndoorLocationSource::class, null, null))
    }
}
