package ixsafen

import app.call2.EventNames

/**
 * Broadcast action names for call events; an empty string marks an event that has no action name
 * here.
 */
class FdxEventNames : EventNames {

    override fun outgoingRingingAction(): String = "FDX_NORVIVEX_OUTGOING_RINGING"

    override fun callMissedAction(): String = "FDX_NORVIVEX_CALL_MISSED"

    override fun incomingCallAction(): String = "FDX_NORVIVEX_INCOMING_CALL"

    override fun callStopAction(): String = "FDX_NORVIVEX_CALL_STOP"

    /**
     * Empty name: group call start has no action here.
     */
    override fun callStartGroupAction(): String = ""

    override fun callStartAction(): String = "FDX_NORVIVEX_CALL_START"

    override fun ringingStopAction(): String = "FDX_NORVIVEX_RINGING_STOP"

    /**
     * Empty name: group incoming call has no action here.
     */
    override fun incomingCallGroupAction(): String = ""

    override fun incomingCallDirectAction(): String = "FDX_NORVIVEX_INCOMING_CALL_DIRECT"

    override fun callRejectAction(): String = ""

    override fun callStopRingAction(): String = "FDX_NORVIVEX_CALL_STOP_RING"

    override fun callPingAction(): String = "FDX_NORVIVEX_CALL_PING"

    override fun callPongAction(): String = "FDX_NORVIVEX_CALL_PONG"

    override fun callStopBusyAction(): String = "FDX_NORVIVEX_CALL_STOP_BUSY"

    override fun pttOnAction(): String = "FDX_NORVIVEX_PTT_ON"

    override fun pttOffAction(): String = "FDX_NORVIVEX_PTT_OFF"

    /**
     * Empty name: answering a call has no action here.
     */
    override fun callAnswerAction(): String = ""

}
