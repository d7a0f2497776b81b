/*
 * Supplies the fixed debug message for accepting an incoming call.
 */
package app.call3

object LogAcceptCallLambda : () -> String {
    override fun invoke(): String = "IC AcceptCall"
}
