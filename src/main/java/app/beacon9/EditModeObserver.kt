/*
 * Copies each emitted edit-mode flag into the mediator's state; a null flag throws.
 */
package app.beacon9

class EditModeObserver(
    private val viewModel: BeldaRixViewModel2
) : (Boolean?) -> Unit {
    override fun invoke(enabled: Boolean?) {
        viewModel.mediator.value = viewModel.mediator.value!!.copy(editMode = enabled!!)
    }
}
