package app.di2

import app.schema.SchemaIdUseCase
import app.schema.SchemaLoadUseCase

/**
 * Both use cases are factories keyed by class only, without qualifiers or secondary types.
 */
object ScheduleBindingsModule : (os.a_2) -> Unit {
    override fun invoke(r: os.a_2) {
        val scopeId = rs.b_2.f
        val deps = emptyList<Nothing>()

        var keySpec: ls.a_2<*> = ls.a_2(scopeId, SchemaLoadUseCase::class, null, ConferenceCallFactory, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, SchemaIdUseCase::class, null, CallRecordFactory, 2, deps)
        Factories.register(keySpec, r)
    }
}
