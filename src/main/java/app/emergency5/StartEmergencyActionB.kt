/*
 * Makes the same observeStartDetector call as StartEmergencyAction, through a separate shared
 * instance.
 */
package app.emergency5

import app.solvenia.LoneWorkerPresenter

internal class StartEmergencyActionB : (LoneWorkerPresenter) -> Unit {
    override fun invoke(presenter: LoneWorkerPresenter) = presenter.observeStartDetector()

    companion object { val instance = StartEmergencyActionB() }
}
