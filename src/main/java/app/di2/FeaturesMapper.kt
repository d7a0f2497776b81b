package app.di2

import app.emergency3.EmergencyFeature

/**
 * The `callbacks` stream of EmergencyEventController (CallViewModelDefinition): the controller calls
 * the callback with true when the incoming-emergency screen registers and with false when it is
 * cleared. The callback is the feature's incoming-emergency-activity setter that
 * [EmergencyActivityStateSetterFactory] makes.
 */
class FeaturesMapper : (EmergencyFeature) -> ((Boolean) -> Unit) {
    override fun invoke(feature: EmergencyFeature): (Boolean) -> Unit =
        EmergencyActivityStateSetterFactory(feature)

    companion object {
        @JvmField
        val instance = FeaturesMapper()
    }
}
