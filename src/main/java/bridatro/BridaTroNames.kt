/*
 * Supplies the string names for the EventNames call events: each override returns a fixed constant
 * with a shared prefix, and plainly named methods call those overrides. Because every alias
 * delegates instead of repeating the literal, editing an override also changes what its alias
 * returns.
 */
package bridatro

import app.call2.EventNames

class BridaTroNames: EventNames {
    override fun cancelCallEvent(): String = "PTVM_NORVIVEX_CALL_STOP"

    /**
     * Same string as sendCallEvent, so the two events cannot be told apart by name.
     */
    override fun sendCallDirectEvent(): String = "PTVM_NORVIVEX_INCOMING_CALL"

    override fun ringingEvent(): String = "PTVM_NORVIVEX_OUTGOING_RINGING"

    override fun missedCallEvent(): String = "PTVM_NORVIVEX_CALL_MISSED"

    override fun sendCallEvent(): String = "PTVM_NORVIVEX_INCOMING_CALL"

    /**
     * Differs from cancelCallEvent only by its busy suffix, so a busy stop can be told apart from
     * a plain stop.
     */
    override fun cancelFdxEvent(): String = "PTVM_NORVIVEX_CALL_STOP_BUSY"

    override fun pttOnEvent(): String = "PTVM_NORVIVEX_PTT_ON"

    override fun pttOffEvent(): String = "PTVM_NORVIVEX_PTT_OFF"

    override fun pingEvent(): String = "PTVM_NORVIVEX_CALL_PING"

    override fun cameraOnEvent(): String = "PTVM_NORVIVEX_CALL_CAMERA_ON"

    override fun cameraOffEvent(): String = "PTVM_NORVIVEX_CALL_CAMERA_OFF"

    override fun receiveCallEvent(): String = "PTVM_NORVIVEX_CALL_START"

    /**
     * Same string as cancelCallEvent; both map to one event name.
     */
    override fun rejectEvent(): String = "PTVM_NORVIVEX_CALL_STOP"

    override fun micOnEvent(): String = "PTVM_NORVIVEX_CALL_MIC_ON"

    override fun micOffEvent(): String = "PTVM_NORVIVEX_CALL_MIC_OFF"

    /**
     * pongEvent and cancelFdxRingingEvent both map to the empty string, so they are indistinguishable.
     */
    override fun pongEvent(): String = ""

    override fun cancelFdxRingingEvent(): String = ""

    /**
     * Each method from here on returns the result of one override, so callers can use these names
     * without the EventNames method names.
     */
    fun callStop(): String = cancelCallEvent()

    fun incomingCallAlt(): String = sendCallDirectEvent()

    fun outgoingRinging(): String = ringingEvent()

    fun callMissed(): String = missedCallEvent()

    fun incomingCall(): String = sendCallEvent()

    fun callStopBusy(): String = cancelFdxEvent()

    fun pttOn(): String = pttOnEvent()

    fun pttOff(): String = pttOffEvent()

    fun callPing(): String = pingEvent()

    fun callCameraOn(): String = cameraOnEvent()

    fun callCameraOff(): String = cameraOffEvent()

    fun callStart(): String = receiveCallEvent()

    /**
     * Returns the same string as callStop, because rejectEvent and cancelCallEvent share one
     * literal.
     */
    fun callStopAgain(): String = rejectEvent()

    fun callMicOn(): String = micOnEvent()

    fun callMicOff(): String = micOffEvent()

    fun getEmptyEvent(): String = pongEvent()

    fun getNoneEvent(): String = cancelFdxRingingEvent()
}
