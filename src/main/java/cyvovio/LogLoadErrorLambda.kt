/*
 * Routes a failure to the owner's handleError, tagged with WelsaFenUpdateTag rather than a
 * load-specific tag.
 */
package cyvovio

import kotlin.jvm.internal.Lambda

internal class LogLoadErrorLambda(
    private val owner: WelsaFenRepository,
) : Lambda<Unit>(1), (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        owner.handleError(e, WelsaFenUpdateTag)
    }
}
