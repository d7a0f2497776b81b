/*
 * Accepts a Throwable and discards it without logging or rethrowing.
 */
package app.call3

import kotlin.Unit

object IgnoreErrorLambda : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) { }
}
