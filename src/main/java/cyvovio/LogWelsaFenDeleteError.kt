/*
 * Routes a failure to the owner's handleError, tagged with the WelsaFenDeleteTag singleton.
 */
package cyvovio

import kotlin.jvm.internal.Lambda

internal class LogWelsaFenDeleteError(
    private val owner: WelsaFenRepository,
) : Lambda<Unit>(1), (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        owner.handleError(e, WelsaFenDeleteTag)
    }
}
