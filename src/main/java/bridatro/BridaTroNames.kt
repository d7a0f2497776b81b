package bridatro

import app.call2.EventNames

/**
 * Event name strings for calls and push-to-talk, all with the same prefix.
 */
class BridaTroNames: EventNames {
    override fun callStop(): String = "PTVM_NORVIVEX_CALL_STOP"

    /**
     * Same string as incomingCall, so the two events cannot be told apart by name.
     */
    override fun incomingCallAlt(): String = "PTVM_NORVIVEX_INCOMING_CALL"

    override fun outgoingRinging(): String = "PTVM_NORVIVEX_OUTGOING_RINGING"

    override fun callMissed(): String = "PTVM_NORVIVEX_CALL_MISSED"

    override fun incomingCall(): String = "PTVM_NORVIVEX_INCOMING_CALL"

    override fun callStopBusy(): String = "PTVM_NORVIVEX_CALL_STOP_BUSY"

    override fun pttOn(): String = "PTVM_NORVIVEX_PTT_ON"

    override fun pttOff(): String = "PTVM_NORVIVEX_PTT_OFF"

    override fun callPing(): String = "PTVM_NORVIVEX_CALL_PING"

    override fun callCameraOn(): String = "PTVM_NORVIVEX_CALL_CAMERA_ON"

    override fun callCameraOff(): String = "PTVM_NORVIVEX_CALL_CAMERA_OFF"

    override fun callStart(): String = "PTVM_NORVIVEX_CALL_START"

    /**
     * Same string as callStop; both map to one event name.
     */
    override fun callStopAgain(): String = "PTVM_NORVIVEX_CALL_STOP"

    override fun callMicOn(): String = "PTVM_NORVIVEX_CALL_MIC_ON"

    override fun callMicOff(): String = "PTVM_NORVIVEX_CALL_MIC_OFF"

    /**
     * Empty and none events both map to the empty string, so they are indistinguishable.
     */
    override fun getEmptyEvent(): String = ""

    override fun getNoneEvent(): String = ""
}
