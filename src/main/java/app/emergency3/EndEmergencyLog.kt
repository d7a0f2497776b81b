/*
 * Singleton function object that yields a fixed log message whenever it is invoked.
 */
package app.emergency3

object EndEmergencyLog: () -> String {
    override fun invoke(): String = "endEmergency"
}
