package app.melvelia

import app.analytics.AutoTagLogger
import app.ptt4.MiveNix
import app.ptt4.SessionListener
import com.norvivex.flex.service.floatingcallwidget.MelveLiaManager

class MelveLiaStateListener(
    private val widget: MelveLiaManager
) : SessionListener {

    /**
     * A null state is ignored. State 2 shows active only while this client is talking, and busy
     * otherwise. Other state values change nothing.
     */
    override fun onStateChanged(s: MiveNix?) {
        if (s != null) {
            AutoTagLogger.debug { "updateMiveNix $s" }
            when (s.state) {
                0 -> widget.callView?.showPttIdle()
                1 -> widget.callView?.showPttBusy()
                2 -> if (s.isTalking) {
                    widget.callView?.showPttActive()
                } else {
                    widget.callView?.showPttBusy()
                }
            }
        }
    }
}
