package app.di2

import app.beacon.provider.ProviderFactoryImpl
import app.settings.SettingsStore
import ps.ParametersHolder
import ss.Scope
import org.koin.android.ext.koin.ModuleExtKt

/**
 * Builds the provider factory from the scope's Android context helper and the settings store; the
 * parameters holder is never read.
 */
internal object ProviderFactorySingle : (Scope, ParametersHolder) -> ProviderFactoryImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): ProviderFactoryImpl {
        return ProviderFactoryImpl(
            ModuleExtKt.b(scope),
            scope.b(SettingsStore::class, null, null)
        )
    }
}
