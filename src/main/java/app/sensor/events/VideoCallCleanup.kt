/*
 * A view model holding call collaborators. It can reapply the call manager's current
 * configuration, and when cleared it tears the manager down if the call is a video call.
 */
package app.sensor.events

import app.analytics.AutoTagLogger
import app.audio2.PhoneControl
import app.call6.CallManager2
import app.diff2.BaseViewModel
import app.provider.UserManager
import connection.ConnectionApi

class VideoCallCleanup(
    val settingsRepo: PhoneControl,
    val callFeature: CallManager2,
    val mediaConnection: ConnectionApi,
    val vibrationController: UserManager
) : BaseViewModel() {

    fun restoreConfig() {
        AutoTagLogger.debug { "captureConfigChanges" }
        // Hands the manager its own current config back.
        callFeature.reconfigure(callFeature.config)
    }

    override fun onCleared() {
        super.onCleared()
        // Only a video call is torn down, in the order stop, release, close. Other call types are
        // not touched here.
        if (callFeature.getCallType() == CallManager2.CallMode.VideoCall) {
            callFeature.stop()
            callFeature.release()
            callFeature.close()
        }
        AutoTagLogger.debug { "<=onCleared" }
    }
}
