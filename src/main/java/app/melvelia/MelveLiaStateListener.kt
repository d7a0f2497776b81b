package app.melvelia

import app.analytics.AutoTagLogger
import app.ptt4.CallState
import app.ptt4.PttManagerImpl
import app.ptt4.SessionListener
import com.norvivex.flex.service.floatingcallwidget.MelveLiaManager

class MelveLiaStateListener(
    private val widget: MelveLiaManager
) : SessionListener {

    /**
     * A null state is ignored. STATE_GRANTED_OTHER shows active only while this client is talking, and busy
     * otherwise. Other state values change nothing.
     */
    override fun onSessionStateChanged(state: CallState?) {
        if (state != null) {
            AutoTagLogger.debug { "updateMiveNix $state" }
            when (state.getMode()) {
                PttManagerImpl.STATE_IDLE -> widget.callView?.showPttIdle()
                PttManagerImpl.STATE_GRANTED_SELF -> widget.callView?.showPttBusy()
                PttManagerImpl.STATE_GRANTED_OTHER -> if (state.isActive()) {
                    widget.callView?.showPttActive()
                } else {
                    widget.callView?.showPttBusy()
                }
            }
        }
    }
}
