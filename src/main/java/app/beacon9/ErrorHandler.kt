/*
 * Hands every error it receives to the view model's onScanFailed.
 */
package app.beacon9

class ErrorHandler(
    private val viewModel: BeldaRixViewModel2
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.onScanFailed(error)
    }
}
