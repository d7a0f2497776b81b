package app.zalleno

/**
 * Use singleton instance of [Function1] instead of lambda
 */
object NoopUnitLambda : (WelsaFenViewModel.ViewState) -> Unit {
    override fun invoke(p1: WelsaFenViewModel.ViewState) {
        // no-op
    }
}
