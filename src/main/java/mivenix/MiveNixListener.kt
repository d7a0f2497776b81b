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
            // granted maps 0 to off, 1 to on, and 2 to blocked if requested, else on; any other
            // value emits nothing.
            when (state.outer.granted) {
                0 -> {
                    monitor.stateSubject.onNext(Pair(talkingName, MiveNix.PTT_OFF))
                }
                1 -> {
                    monitor.stateSubject.onNext(Pair(talkingName, MiveNix.PTT_ON))
                }
                2 -> {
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
