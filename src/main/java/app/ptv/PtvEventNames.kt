/*
 * Supplies the PTV event name strings for the EventNames contract, plus a set of plain-named
 * methods that each return one of those overrides. cancelFdxRingingEvent and pongEvent both return
 * the empty string. sendCallDirectEvent repeats sendCallEvent, and rejectEvent repeats
 * cancelCallEvent. Code that compares these names therefore cannot tell the members of each pair
 * apart.
 */
package app.ptv

import app.call2.EventNames

/**
 * Holds no state, so one instance can be shared and each call returns the same string.
 */
class PtvEventNames : EventNames {
    /**
     * An empty string, the same as pongEvent().
     */
    override fun cancelFdxRingingEvent(): String {
        return ""
    }

    override fun sendCallEvent(): String {
        return "PTV_NORVIVEX_INCOMING_CALL"
    }

    override fun receiveCallEvent(): String {
        return "PTV_NORVIVEX_CALL_START"
    }

    override fun cancelCallEvent(): String {
        return "PTV_NORVIVEX_CALL_STOP"
    }

    override fun pingEvent(): String {
        return "PTV_NORVIVEX_CALL_PING"
    }

    override fun cancelFdxEvent(): String {
        return "PTV_NORVIVEX_CALL_STOP_BUSY"
    }

    override fun ringingEvent(): String {
        return "PTV_NORVIVEX_OUTGOING_RINGING"
    }

    override fun micOnEvent(): String {
        return "PTV_NORVIVEX_CALL_MIC_ON"
    }

    override fun micOffEvent(): String {
        return "PTV_NORVIVEX_CALL_MIC_OFF"
    }

    override fun cameraOnEvent(): String {
        return "PTV_NORVIVEX_CALL_CAMERA_ON"
    }

    override fun cameraOffEvent(): String {
        return "PTV_NORVIVEX_CALL_CAMERA_OFF"
    }

    override fun pongEvent(): String {
        return ""
    }

    override fun pttOnEvent(): String {
        return "PTV_NORVIVEX_PTT_ON"
    }

    override fun pttOffEvent(): String {
        return "PTV_NORVIVEX_PTT_OFF"
    }

    /**
     * Same string as sendCallEvent(), so both report as one event.
     */
    override fun sendCallDirectEvent(): String {
        return "PTV_NORVIVEX_INCOMING_CALL"
    }

    /**
     * Same string as cancelCallEvent(), so reject and call stop are one event.
     */
    override fun rejectEvent(): String {
        return "PTV_NORVIVEX_CALL_STOP"
    }

    override fun missedCallEvent(): String {
        return "PTV_NORVIVEX_CALL_MISSED"
    }

    /**
     * Plain-named aliases start here, each returning one override's value; idle gives the empty
     * string through cancelFdxRingingEvent.
     */
    fun idle(): String {
        return cancelFdxRingingEvent()
    }

    fun incomingCall(): String {
        return sendCallEvent()
    }

    fun callStart(): String {
        return receiveCallEvent()
    }

    fun callStop(): String {
        return cancelCallEvent()
    }

    fun callPing(): String {
        return pingEvent()
    }

    fun callStopBusy(): String {
        return cancelFdxEvent()
    }

    fun outgoingRinging(): String {
        return ringingEvent()
    }

    fun micOn(): String {
        return micOnEvent()
    }

    fun micOff(): String {
        return micOffEvent()
    }

    fun cameraOn(): String {
        return cameraOnEvent()
    }

    fun cameraOff(): String {
        return cameraOffEvent()
    }

    /**
     * Equal to idle(), since pongEvent also returns the empty string.
     */
    fun empty(): String {
        return pongEvent()
    }

    fun pttOn(): String {
        return pttOnEvent()
    }

    fun pttOff(): String {
        return pttOffEvent()
    }

    /**
     * Equal to incomingCall(), because sendCallDirectEvent repeats the sendCallEvent string.
     */
    fun incomingCallEvent(): String {
        return sendCallDirectEvent()
    }

    /**
     * Equal to callStop(), because rejectEvent repeats the cancelCallEvent string.
     */
    fun callEnd(): String {
        return rejectEvent()
    }

    fun callMissed(): String {
        return missedCallEvent()
    }
}
