/*
 * Registers the view model's HardwareKeyReceiver with the held Context each time it is invoked.
 */
package app.status2

import android.content.Context

class ContextStarter(
    val viewModel: StatusViewModel,
    val context: Context,
) : () -> Unit {
    override fun invoke() {
        viewModel.starter.register(context)
    }
}
