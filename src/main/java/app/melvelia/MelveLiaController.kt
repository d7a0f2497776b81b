package app.melvelia

import app.service.ServiceHandle
import cq.l_2

/**
 * Commands that set the widget state, plus a stream for watching it.
 */
interface MelveLiaController : ServiceHandle {

    fun showConnecting()
    fun showRinging()
    fun showDisabled()
    fun showMuted()
    fun showError()
    fun showEmergency()
    /**
     * This publishes IdleState, not a separate active state.
     */
    fun showPttActive()
    fun showEnded()
    fun showLoading()

    fun observeState(): l_2<CallState>
}
