/*
 * Skips a point through the owner's tourViewModel with the given comment, passing SkipSentAction
 * and SkipAlreadySentAction as callbacks.
 */
package app.zalleno

class SkipCommentLambda(private val owner: WelsaFenDetailsFragment) : (String) -> Unit {
    override fun invoke(comment: String) {
        owner.tourViewModel.skipPoint(null, comment, SkipSentAction(owner), SkipAlreadySentAction(owner))
    }
}
