/*
 * Stateless supplier of the fixed onStartCommunication log text.
 */
package app.preset

internal object StartCommunicationLogAction : () -> Any {
    override fun invoke() = "onStartCommunication"
}
