package app.beacon9

/**
 * Copies each status resource id into statusResId, null included.
 */
class ProgressForwarder(viewModel: app.beacon9.BeldaRixViewModel) : (Int?) -> Unit {

    private val viewModel = viewModel

    override fun invoke(event: Int?) {
        viewModel.statusResId.value = event
    }
}
