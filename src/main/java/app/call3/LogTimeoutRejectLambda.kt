/*
 * Supplies the fixed debug message for an outgoing request that timed out.
 */
package app.call3

object LogTimeoutRejectLambda : () -> String {
    override fun invoke(): String = "OC onSet timeout to reject"
}
