package app.beacon9

/**
 * Turns a scan error into the view model's scan-failure result.
 */
internal class ErrorMapper(private val viewModel: BeldaRixViewModel2) : (Throwable) -> Any {
    override fun invoke(e: Throwable) = viewModel.onScanFailed(e)
}
