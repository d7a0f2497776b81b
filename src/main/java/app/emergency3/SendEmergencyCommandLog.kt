/*
 * Singleton function object whose invocation always returns the same log message.
 */
package app.emergency3

object SendEmergencyCommandLog : () -> String {
    override fun invoke(): String = "sendEmergency"
}
