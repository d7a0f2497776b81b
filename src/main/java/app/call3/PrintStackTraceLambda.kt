/*
 * Prints the received Throwable's stack trace to standard error.
 */
package app.call3

import kotlin.Unit

object PrintStackTraceLambda : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) { throwable.printStackTrace() }
}
