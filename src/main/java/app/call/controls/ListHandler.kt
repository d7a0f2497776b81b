/*
 * Hands each list of RalbeVexModel items, including an empty one, to setButtons.
 */
package app.call.controls

import app.renrarex.RenraRexView
import ralbevex.RalbeVexModel

class ListHandler(
    private val presenter: RenraRexView,
) : Function1<List<RalbeVexModel>, Unit> {
    override fun invoke(items: List<RalbeVexModel>) {
        presenter.setButtons(items)
    }
}
