package app.handlers2

import app.analytics.AutoTagLogger
import app.state.LwpState
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

class UpdateResponseHandler(private val owner: LwpManager) : (BaseResponse) -> Unit {
    override fun invoke(response: BaseResponse) {
        AutoTagLogger.debug(UpdateActiveStateResultMessage(response))

        // A successful response makes the lone worker active (status 6, the state 1 its log names)
        // and starts the detectors as the yellow alarm's mode would, whose answer may have come first.
        if (response.success) {
            AutoTagLogger.debug(LwpActivatorActiveMessage)
            owner.activeStateSubject.onNext(6)
            if (owner.host.isSensorAlarmAllowed() || owner.host.modeStateSubject.value == LwpState.DISARMED) owner.startSensorDetector()
        } else {
            // The detector is stopped before the new value is pushed to subscribers.
            owner.stopSensorDetector()

            // Emitted after stopDetector, so subscribers see the value only once the detector has
            // stopped.
            owner.activeStateSubject.onNext(7)

            AutoTagLogger.debug(InactiveMessage)
        }
    }
}
