/*
 * Tears down the active emergency for a channel event, but only when the caller is releasable.
 */
package app.emergency5

import android.util.Pair
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import emergency2.EmergencyCaller
import emergency2.ReleasableEmergencyCaller

internal class ChannelEmergencyHandler(
    private val caller: EmergencyCaller,
    private val manager: EmergencyManager2
) : (EmergencyEventType) -> Unit {
    override fun invoke(type: EmergencyEventType) {
        // Any other caller type leaves all manager state untouched.
        if (caller is ReleasableEmergencyCaller) {
            // Subscriptions are cleared only after the call is released and both subjects have
            // emitted false, with the pair carrying the triggering event type.
            manager.releaseCall()
            manager.emergencyStarted.onNext(false)
            manager.emergencyPairSubject.onNext(Pair(false, type))
            manager.emergencySubs.clear()
        }
    }
}
