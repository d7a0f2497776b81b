/*
 * Binds EmergencyGateway as a Koin factory, so each request builds a new gateway.
 */
package app.di2

import app.emergency2.EmergencyGateway
import org.koin.core.module.Module

internal object StorageModule : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        module.factory<EmergencyGateway>(definition = DefaultSettingsFactory)
    }
}
