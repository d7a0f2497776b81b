/*
 * Exposes the view model as a Boolean callback that sets importingInProgress.
 */
package app.beacon5

class SetImportEnabledLambda(private val viewModel: BeldaRixViewModel) : (Boolean) -> Unit {
    override fun invoke(inProgress: Boolean) {
        val data = viewModel.uiStateMediator
        // Fails if the mediator holds no state yet.
        data.value = data.value!!.copy(importingInProgress = inProgress)
    }
}
