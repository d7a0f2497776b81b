package app.ble

import app.analytics.AutoTagLogger
import app.ptt4.PttManagerImpl
import app.ptt4.SessionListener
import app.ptt4.CallState
import mivenix.MiveNix

class MiveNixListener(val presenter: BleServicePresenter) : SessionListener {

    // Maps the session's PTT state to the state shown on the device
    override fun onSessionStateChanged(state: CallState?) {
        if (state == null) {
            return
        }
        AutoTagLogger.debug { "updateMiveNix $state" }
        // Assumes every non-null state is a MiveNixView; any other CallState throws
        // ClassCastException.
        val user = (state as PttManagerImpl.MiveNixView).outer
        // Values other than 0, 1 or 2 leave the device state unchanged.
        when (user.granted) {
            0 -> presenter.pttControl.setUserState(MiveNix.PTT_OFF.ordinal)
            1 -> presenter.pttControl.setUserState(MiveNix.PTT_ON.ordinal)
            // Granted to someone else: shown as blocked only while this user has a request
            // pending.
            2 -> {
                if (user.requested) {
                    presenter.pttControl.setUserState(MiveNix.PTT_BLOCKED.ordinal)
                } else {
                    presenter.pttControl.setUserState(MiveNix.PTT_OFF.ordinal)
                }
            }
        }
    }
}
