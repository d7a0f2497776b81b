/*
 * Singleton function object that returns a fixed log message string when invoked.
 */
package app.emergency3

object ClearDeferredLog: () -> String {
    override fun invoke(): String = "clearDeferredEmergency"
}
