/*
 * Koin definition that builds a ProviderFactoryImpl from the Android context and the scope's
 * SettingsStore. Resolution throws if Koin lacks an Android context or a SettingsStore definition.
 */
package app.di2

import app.beacon.provider.ProviderFactoryImpl
import com.norvivex.flex.SettingsStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProviderFactorySingle : (Scope, ParametersHolder) -> ProviderFactoryImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): ProviderFactoryImpl {
        return ProviderFactoryImpl(
            scope.androidContext(),
            scope.get(SettingsStore::class, null, null)
        )
    }
}
