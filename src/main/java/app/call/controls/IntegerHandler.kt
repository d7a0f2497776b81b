/*
 * Passes each received index unchanged to the view's runOnUiThread method.
 */
package app.call.controls

import app.renrarex.RenraRexView

class IntegerHandler(
    private val presenter: RenraRexView,
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        presenter.runOnUiThread(index)
    }
}
