package app.fragment.callbacks

import app.ptt4.CallState
import app.ptt4.PttManagerImpl.MiveNixView
import app.ptt4.SessionListener

/**
 * Forwards only the busy flag; a state that is not a MiveNixView throws at the cast.
 */
class StateChangeForwarder(private val owner: BroadcastCallViewModel) :
    SessionListener {

    override fun onSessionStateChanged(state: CallState?) {
        owner.isBusy.postValue(
            (state as MiveNixView).outer.busy
        )
    }
}
