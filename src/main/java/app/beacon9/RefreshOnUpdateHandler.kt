/*
 * Used on subscribe: it starts an action on BeldaRixViewModel3 and ignores its argument.
 */
package app.beacon9

internal class RefreshOnUpdateHandler(private val viewModel: BeldaRixViewModel3) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        viewModel.startAction()
    }
}
