package app.beacon5

class SelectedIdHandler(
    private val viewModel: BeldaRixViewModel
) : (Int?) -> Unit {
    /**
     * A null threshold is passed through unchanged.
     */
    override fun invoke(days: Int?) {
        viewModel.lastSeenThreshold.value = days
    }
}
