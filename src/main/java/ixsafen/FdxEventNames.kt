/*
 * Supplies the event-name strings that the call code uses for full-duplex calls, by implementing
 * EventNames. Each override returns a fixed constant. Mic and camera events return an empty
 * string. A second set of Action-named methods repeats these values under other names. Each of
 * those simply calls one interface method, so every string is defined in only one place.
 */
package ixsafen

import app.call2.EventNames

class FdxEventNames : EventNames {

    override fun ringingEvent(): String = "FDX_NORVIVEX_OUTGOING_RINGING"

    override fun missedCallEvent(): String = "FDX_NORVIVEX_CALL_MISSED"

    override fun sendCallEvent(): String = "FDX_NORVIVEX_INCOMING_CALL"

    override fun cancelCallEvent(): String = "FDX_NORVIVEX_CALL_STOP"

    /**
     * Empty name: FDX calls send no mic signal.
     */
    override fun micOnEvent(): String = ""

    override fun receiveCallEvent(): String = "FDX_NORVIVEX_CALL_START"

    override fun cancelFdxRingingEvent(): String = "FDX_NORVIVEX_RINGING_STOP"

    /**
     * Empty name: FDX calls send no mic signal.
     */
    override fun micOffEvent(): String = ""

    override fun sendCallDirectEvent(): String = "FDX_NORVIVEX_INCOMING_CALL_DIRECT"

    /**
     * Also an empty name, like the mic and camera-on events.
     */
    override fun cameraOffEvent(): String = ""

    override fun rejectEvent(): String = "FDX_NORVIVEX_CALL_STOP_RING"

    override fun pingEvent(): String = "FDX_NORVIVEX_CALL_PING"

    override fun pongEvent(): String = "FDX_NORVIVEX_CALL_PONG"

    override fun cancelFdxEvent(): String = "FDX_NORVIVEX_CALL_STOP_BUSY"

    override fun pttOnEvent(): String = "FDX_NORVIVEX_PTT_ON"

    override fun pttOffEvent(): String = "FDX_NORVIVEX_PTT_OFF"

    /**
     * Empty name: FDX calls send no camera signal.
     */
    override fun cameraOnEvent(): String = ""

    /**
     * Each Action accessor below returns exactly what its called method returns. The pairing
     * follows the call, not the name. For example, callRejectAction returns cameraOffEvent(), not
     * rejectEvent(). Changing one override changes its alias too.
     */
    fun outgoingRingingAction(): String = ringingEvent()

    fun callMissedAction(): String = missedCallEvent()

    fun incomingCallAction(): String = sendCallEvent()

    fun callStopAction(): String = cancelCallEvent()

    fun callStartGroupAction(): String = micOnEvent()

    fun callStartAction(): String = receiveCallEvent()

    fun ringingStopAction(): String = cancelFdxRingingEvent()

    fun incomingCallGroupAction(): String = micOffEvent()

    fun incomingCallDirectAction(): String = sendCallDirectEvent()

    fun callRejectAction(): String = cameraOffEvent()

    fun callStopRingAction(): String = rejectEvent()

    fun callPingAction(): String = pingEvent()

    fun callPongAction(): String = pongEvent()

    fun callStopBusyAction(): String = cancelFdxEvent()

    fun pttOnAction(): String = pttOnEvent()

    fun pttOffAction(): String = pttOffEvent()

    fun callAnswerAction(): String = cameraOnEvent()

}
