/*
 * Builds the log line only when invoked, and prints a null event as "null".
 */
package app.ble

import kotlin.jvm.functions.Function0

class SubscribeOnPttEventLog(
    val event: Boolean?,
) : Function0<String> {

    override fun invoke(): String {
        return StringBuilder("subscribeOnPttEvent event=").append(event).toString()
    }
}
