/*
 * Passes each received WelsaFenState unchanged to the owner fragment's setTimeLeftState.
 */
package app.zalleno

import cyvovio.WelsaFenState

class ResultForwardLambda(private val owner: WelsaFenDetailsFragment) : (WelsaFenState) -> Unit {
    override fun invoke(p1: WelsaFenState) {
        owner.setTimeLeftState(p1)
    }
}
