package app.covert.ui

import androidx.fragment.app.Fragment
import app.analytics.AutoTagLogger
import app.ptt4.CallState

class MiveNixRefreshTask(
    private val owner: Fragment,
    private val state: CallState?,
    private val refresh: (CallState) -> Unit,
) : () -> Unit {

    constructor(owner: BigPttFragment, state: CallState?) : this(owner, state, owner::refreshMiveNix)
    constructor(owner: PttFragment, state: CallState?) : this(owner, state, owner::refreshMiveNix)

    override fun invoke() {
        // Skipped once the fragment is detached, or when no state came with the change.
        if (owner.activity != null && state != null) {
            AutoTagLogger.debug(PttObserverLabel)
            refresh(state)
        }
    }
}
