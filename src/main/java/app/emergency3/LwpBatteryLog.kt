/*
 * Singleton function object returning its constant log message on each invocation.
 */
package app.emergency3

object LwpBatteryLog: () -> String {
    override fun invoke(): String = "lwpBatteryEmergency"
}
