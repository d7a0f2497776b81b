/*
 * A completion Action that clears the view model's busy flag, then calls onFinish to clear dirty
 * and rebuild the actions.
 */
package app.beacon5

import io.reactivex.functions.Action

class FinishRunnable(private val viewModel: BeldaRixViewModel) : Action {
    override fun run() {
        viewModel.isBusy.value = false
        viewModel.onFinish()
    }
}
