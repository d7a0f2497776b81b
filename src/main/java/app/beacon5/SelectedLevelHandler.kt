package app.beacon5

class SelectedLevelHandler(
    private val viewModel: BeldaRixViewModel
) : (Int?) -> Unit {
    override fun invoke(level: Int?) {
        // A null level is passed through and clears the threshold.
        viewModel.lowBatteryThreshold.value = level
    }
}
