/*
 * Makes the same observeStopDetector call as StopEmergencyAction, through a separate shared
 * instance.
 */
package app.emergency5

import app.solvenia.LoneWorkerPresenter

internal class StopEmergencyActionB : (LoneWorkerPresenter) -> Unit {
    override fun invoke(presenter: LoneWorkerPresenter) = presenter.observeStopDetector()

    companion object { val instance = StopEmergencyActionB() }
}
