package app.call6

import app.service.ActionHolder

interface MuxerEventListener : ActionHolder {

    /**
     * Receives both mode and state together on every change.
     */
    fun onStateChanged(callMode: CallMode, callState: CallState)
}
