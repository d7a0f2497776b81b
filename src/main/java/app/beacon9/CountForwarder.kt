package app.beacon9

/**
 * Copies each value, null included, into lastSeenThreshold.
 */
class CountForwarder(viewModel: app.beacon9.BeldaRixViewModel) : (Int?) -> Unit {

    private val viewModel = viewModel

    override fun invoke(days: Int?) {
        viewModel.lastSeenThreshold.value = days
    }
}
