/*
 * Supplies a fixed log message for the synchronised state's onSet step.
 */
package app.connection2

internal object LogSynchronisedOnSet : () -> String {
    override fun invoke() = "StateSynchronised onSet"
}
