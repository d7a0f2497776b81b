package app.di2

import app.emergency.events.EmergencyEventController

/**
 * One factory binding in the root scope; nothing is queued for eager creation.
 */
object PlaceBindingsModule : (os.a_2) -> Unit {
    override fun invoke(r: os.a_2) {
        val keySpec = ls.a_2(rs.b_2.f, EmergencyEventController::class, null, CallViewModelDefinition, 2, emptyList<Nothing>())
        Factories.register(keySpec, r)
    }
}
