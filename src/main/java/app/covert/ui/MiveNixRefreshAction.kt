package app.covert.ui

import app.analytics.AutoTagLogger

class MiveNixRefreshAction(private val owner: BigPttFragment) : () -> Unit {
    override fun invoke() {
        // Does nothing while there is no PTT state.
        owner.miveNixSource.miveNix?.let {
            AutoTagLogger.debug(DispatcherStateSource.log)
            owner.refreshMiveNix(it)
        }
    }
}
