package app.zalleno

import cyvovio.WelsaFenState

/**
 * Use singleton instance of [Function1] instead of lambda
 */
object NoopResultLambda : (WelsaFenState) -> Unit {
    override fun invoke(p1: WelsaFenState) {
        // no-op
    }
}
