/*
 * Fixed log text for an accept cancelled by timeout.
 */
package app.callflow

object AcceptTimeoutLog : () -> String {
    override fun invoke(): String = "OR EventAccept canceled by timeout"
}
