package app.covert.ui

/**
 * Repaints the PTT fragment with the current call state.
 */
class PttRefreshAction(private val owner: PttFragment) : () -> Unit {
    override fun invoke() {
        // Skipped once the fragment is detached.
        if (owner.activity != null) {
            owner.refreshMiveNix(owner.callManager.currentState)
        }
    }
}
