package app.di2

import app.schema.SchemaIdUseCase
import app.schema.SchemaLoadUseCase
import org.koin.core.module.Module

/**
 * Both use cases are factories keyed by class only, without qualifiers or secondary types.
 */
object ScheduleBindingsModule : (Module) -> Unit {
    override fun invoke(r: Module) {
        r.factory<SchemaLoadUseCase>(definition = ConferenceCallFactory)

        r.factory<SchemaIdUseCase>(definition = CallRecordFactory)
    }
}
