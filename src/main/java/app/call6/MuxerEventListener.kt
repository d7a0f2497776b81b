/*
 * Listener, also an ActionHolder, that is given a call mode and call state together.
 */
package app.call6

import app.call6.CallManager2.CallState
import app.call6.CallManager2.CallMode
import app.service.ActionHolder

interface MuxerEventListener : ActionHolder {

    fun onStateChanged(callMode: CallMode, callState: CallState)
}
