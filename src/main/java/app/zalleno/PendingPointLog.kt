/*
 * Lazily builds a log message that embeds the pending point's string form.
 */
package app.zalleno

import cyvovio.PendingPoint

class PendingPointLog(
    private val pendingPoint: PendingPoint
) : Function0<String> {

    override fun invoke(): String {
        return "sendPendingPoint: pendingPoint=$pendingPoint"
    }
}
