package app.beacon9

/**
 * Copies each low-battery threshold into lowBatteryThreshold, null included.
 */
class ProgressForwarder(viewModel: app.beacon9.BeldaRixViewModel) : (Int?) -> Unit {

    private val viewModel = viewModel

    override fun invoke(threshold: Int?) {
        viewModel.lowBatteryThreshold.value = threshold
    }
}
