package app.di2

import app.emergency4.EmergencyFeatureUseCase

/**
 * Binds EmergencyFeatureUseCase as a factory; nothing here is queued for eager creation.
 */
object ApiBindingsModule : (os.a_2) -> Unit {
    override fun invoke(r: os.a_2) {
        val scopeId = rs.b_2.f
        val deps = emptyList<Nothing>()

        val keySpec = ls.a_2(scopeId, EmergencyFeatureUseCase::class, null, PresenceFactory, 2, deps)
        Factories.register(keySpec, r)
    }
}
