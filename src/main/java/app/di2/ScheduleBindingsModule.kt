/*
 * Registers both schema use cases as unqualified factories; each injection builds a new instance,
 * so no instance is shared between consumers.
 */
package app.di2

import app.schema.SchemaIdUseCase
import app.schema.SchemaLoadUseCase
import org.koin.core.module.Module

object ScheduleBindingsModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<SchemaLoadUseCase>(definition = ConferenceCallFactory)

        module.factory<SchemaIdUseCase>(definition = CallRecordFactory)
    }
}
