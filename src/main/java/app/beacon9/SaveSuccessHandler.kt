/*
 * Sets scanning on BeldaRixViewModel2 and starts an action, ignoring its argument.
 */
package app.beacon9

class SaveSuccessHandler(private val viewModel: BeldaRixViewModel2) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        viewModel.scanning.value = true
        viewModel.startAction()
    }
}
