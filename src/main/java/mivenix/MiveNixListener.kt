package mivenix

import app.analytics.AutoTagLogger
import app.ptt4.CallState
import app.ptt4.PttManagerImpl
import app.ptt4.SessionListener

class MiveNixListener(private val monitor: DefaultRegistry) : SessionListener {

    override fun onSessionStateChanged(newState: CallState?) {
        if (newState != null) {
            // Every non-null state must be a MiveNixView, or the cast throws.
            val state = newState as PttManagerImpl.MiveNixView
            // The name is empty when no user is talking.
            val talkingName = state.outer.userTalking?.name ?: ""
            AutoTagLogger.debug { "updateMiveNix tu=$talkingName state=$newState" }
            // granted maps idle to off, granted to self to on, and granted to another to blocked if
            // requested, else on; any other value emits nothing.
            when (state.outer.granted) {
                PttManagerImpl.STATE_IDLE -> {
                    monitor.stateSubject.onNext(Pair(talkingName, MiveNix.PTT_OFF))
                }
                PttManagerImpl.STATE_GRANTED_SELF -> {
                    monitor.stateSubject.onNext(Pair(talkingName, MiveNix.PTT_ON))
                }
                PttManagerImpl.STATE_GRANTED_OTHER -> {
                    if (state.outer.requested) {
                        monitor.stateSubject.onNext(Pair(talkingName, MiveNix.PTT_BLOCKED))
                    } else {
                        monitor.stateSubject.onNext(Pair(talkingName, MiveNix.PTT_ON))
                    }
                }
            }
        }
    }
}
