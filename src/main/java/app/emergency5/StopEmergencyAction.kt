/*
 * Calls observeStopDetector on the given presenter; one stateless shared instance serves every
 * caller.
 */
package app.emergency5

import app.solvenia.LoneWorkerPresenter

internal class StopEmergencyAction : (LoneWorkerPresenter) -> Unit {
    override fun invoke(presenter: LoneWorkerPresenter) = presenter.observeStopDetector()

    companion object { val instance = StopEmergencyAction() }
}
