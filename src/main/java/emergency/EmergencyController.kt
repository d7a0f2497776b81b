package emergency

import app.context.FeatureHelper2
import app.emergency3.EmergencyFeature
import app.emergency5.EmergencyManager
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import io.reactivex.Observable

/**
 * The own emergency as ReceiverHelper's keys drive it, over the emergency feature and its manager
 * ([EmergencyFeature.emergencyController]) once the feature is up.
 */
class EmergencyController {

    private val feature = FeatureHelper2(EmergencyFeature::class.java)

    /** The emergency feature's manager, again each time the feature comes up. */
    fun observeEmergencyService(): Observable<EmergencyManager> =
        feature.observeFeatures().map { it.emergencyController }

    /** Sends an SOS emergency at once. */
    fun startEmergency(external: Boolean, silent: Boolean) {
        feature.useFeature { it.sendEmergency(EmergencyEventType.SOS) }
    }

    /** Ends the running emergency where the settings allow it. */
    fun stopEmergency() {
        feature.useFeature { it.emergencyController.endEmergencyIfAllowed() }
    }

    /** Drops an emergency still waiting to be sent and its pre-alarm dialog. */
    fun cancelEmergency() {
        feature.useFeature { it.emergencyController.cancel() }
    }

    /** Whether an own emergency runs ([EmergencyManager.observeErrors]' first value). */
    class State(val isActive: Boolean)
}

/** The manager's own emergency state, now and on every change. */
fun EmergencyManager.observeState(): Observable<EmergencyController.State> =
    observeErrors().map { EmergencyController.State(it.first) }

/** Whether an own emergency runs ([EmergencyManager.observeErrors]' first value), now and on every change. */
fun EmergencyFeature.observeStarted(): Observable<Boolean> =
    emergencyController.observeErrors().map { it.first }
