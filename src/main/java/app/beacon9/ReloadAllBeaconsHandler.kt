/*
 * Used on subscribe: it flags a scan as running, starts an action, and ignores its argument.
 */
package app.beacon9

internal class ReloadAllBeaconsHandler(private val viewModel: BeldaRixViewModel3) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        viewModel.scanning.value = true
        viewModel.startAction()
    }
}
