/*
 * Pauses the owner's tour when the flag is true; false does nothing.
 */
package app.zalleno

class ConfirmPointStartLambda(private val owner: WelsaFenDetailsFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            owner.tourViewModel.pauseTour()
        }
    }
}
