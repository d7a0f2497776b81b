/*
 * Contract for reacting to a hardware event at a given time, where the time defaults to the moment
 * of the call.
 */
package app.usb

import java.util.Date

interface KeyEventHandler {
    fun handleEvent(event: HardwareEvent, now: Date = Date(), action: () -> Unit)
}
