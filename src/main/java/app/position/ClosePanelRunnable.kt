/*
 * Rx action that cancels updates on the given PositionManager when run.
 */
package app.position

import io.reactivex.functions.Action

internal class ClosePanelRunnable(val target: PositionManager) : Action {

    override fun run() {
        target.cancelUpdates()
    }
}
