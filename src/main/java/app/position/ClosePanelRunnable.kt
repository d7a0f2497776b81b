package app.position

import gq.a_2

/**
 * Action that only cancels updates on the given PositionManager.
 */
internal class ClosePanelRunnable(val target: PositionManager) : a_2 {

    override fun run() {
        target.cancelUpdates()
    }
}
