package app.ptv

import app.call2.EventNames

/**
 * Event names for PTV calls; several methods share one string, so a receiver cannot tell them
 * apart.
 */
class PtvEventNames : EventNames {
    /**
     * Idle maps to an empty string, the same as empty().
     */
    override fun idle(): String {
        return ""
    }

    override fun incomingCall(): String {
        return "PTV_NORVIVEX_INCOMING_CALL"
    }

    override fun callStart(): String {
        return "PTV_NORVIVEX_CALL_START"
    }

    override fun callStop(): String {
        return "PTV_NORVIVEX_CALL_STOP"
    }

    override fun callPing(): String {
        return "PTV_NORVIVEX_CALL_PING"
    }

    override fun callStopBusy(): String {
        return "PTV_NORVIVEX_CALL_STOP_BUSY"
    }

    override fun outgoingRinging(): String {
        return "PTV_NORVIVEX_OUTGOING_RINGING"
    }

    override fun micOn(): String {
        return "PTV_NORVIVEX_CALL_MIC_ON"
    }

    override fun micOff(): String {
        return "PTV_NORVIVEX_CALL_MIC_OFF"
    }

    override fun cameraOn(): String {
        return "PTV_NORVIVEX_CALL_CAMERA_ON"
    }

    override fun cameraOff(): String {
        return "PTV_NORVIVEX_CALL_CAMERA_OFF"
    }

    override fun empty(): String {
        return ""
    }

    override fun pttOn(): String {
        return "PTV_NORVIVEX_PTT_ON"
    }

    override fun pttOff(): String {
        return "PTV_NORVIVEX_PTT_OFF"
    }

    /**
     * Same string as incomingCall(), so both report as one event.
     */
    override fun incomingCallEvent(): String {
        return "PTV_NORVIVEX_INCOMING_CALL"
    }

    /**
     * Same string as callStop(), so call end and call stop are one event.
     */
    override fun callEnd(): String {
        return "PTV_NORVIVEX_CALL_STOP"
    }

    override fun callMissed(): String {
        return "PTV_NORVIVEX_CALL_MISSED"
    }
}
