/*
 * Supplies the fixed log text for enabling per-message listening, as a stateless singleton.
 */
package app.chat2

object EnableListenEachMessagesLog : () -> String {
    override fun invoke() = "enable ListenEachMessages"
}
