/*
 * Accepts a CallAckMessage and deliberately does nothing with it.
 */
package app.call3

import kotlin.Unit

object IgnoreCallLambda : (CallAckMessage) -> Unit {
    override fun invoke(message: CallAckMessage) { }
}
