package app.covert.ui

import app.analytics.AutoTagLogger
import app.ptt4.CallState

/**
 * Repaints the PTT fragment with the call state its session listener was given.
 */
class MiveNixUpdateAction(
    private val owner: PttFragment,
    private val state: CallState?,
) : () -> Unit {

    override fun invoke() {
        // Skipped once the fragment is detached, or when no state came with the change.
        if (owner.activity != null && state != null) {
            AutoTagLogger.debug(PttObserverLabel)
            owner.refreshMiveNix(state)
        }
    }
}
