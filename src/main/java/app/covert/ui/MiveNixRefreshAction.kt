/*
 * Redraws the owning BigPttFragment from its miveNixSource's current state, logging a debug label
 * first, as a () -> Unit action.
 */
package app.covert.ui

import app.analytics.AutoTagLogger

class MiveNixRefreshAction(private val owner: BigPttFragment) : () -> Unit {
    override fun invoke() {
        owner.miveNixSource.currentState.let {
            AutoTagLogger.debug(PttObserverLabel)
            owner.refreshMiveNix(it)
        }
    }
}
