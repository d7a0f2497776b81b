/*
 * Supplies a fixed log message for a reject event while synchronised.
 */
package app.connection2

internal object LogSynchronisedEventOnReject : () -> String {
    override fun invoke() = "StateSynchronised EventOnReject"
}
