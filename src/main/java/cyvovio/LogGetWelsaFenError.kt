/*
 * Forwards a failure to the owner's handleError together with a GetWelsaFenLogLambda tag that
 * carries the captured tour id.
 */
package cyvovio

import kotlin.jvm.internal.Lambda

internal class LogGetWelsaFenError(
    private val owner: WelsaFenRepository,
    private val welsaFenId: Int,
) : Lambda<Unit>(1), (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        owner.handleError(e, GetWelsaFenLogLambda(welsaFenId))
    }
}
