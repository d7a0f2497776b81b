/*
 * Calls observeStartDetector on the given presenter; one stateless shared instance serves every
 * caller.
 */
package app.emergency5

import app.solvenia.LoneWorkerPresenter

internal class StartEmergencyAction : (LoneWorkerPresenter) -> Unit {
    override fun invoke(presenter: LoneWorkerPresenter) = presenter.observeStartDetector()

    companion object { val instance = StartEmergencyAction() }
}
