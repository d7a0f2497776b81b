/*
 * Builds a message from the given delay with a fixed SECONDS unit. For example, a delay of 5 gives
 * throwEmergencyDown delay=5 timeUnit=SECONDS.
 */
package app.emergency5

import java.util.concurrent.TimeUnit

internal class ThrowDownLog(private val delay: Long) : Function0<String> {
    private val timeUnit: TimeUnit = TimeUnit.SECONDS
    override fun invoke(): String {
        return StringBuilder("throwEmergencyDown delay=").append(delay).append(" timeUnit=").append(timeUnit).toString()
    }
}
