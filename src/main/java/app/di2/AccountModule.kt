/*
 * Registers WearPttEvents as one shared Koin instance and Lifecycle2 as a factory built anew on
 * each request.
 */
package app.di2

import app.ble.Lifecycle2
import org.koin.core.module.Module
import app.wear.WearPttEvents

internal object AccountModule : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        module.single<WearPttEvents>(definition = UpdateSingleDefinition)
        module.factory<Lifecycle2>(definition = ApServiceFactory)
    }
}
