/*
 * Log message supplier reporting the PttController's availability at the time it is invoked.
 */
package app.device

class PttBusyMessage(
    private val talkpod: PttController,
) : () -> String {
    override fun invoke(): String = "pttBusy talkpod=${talkpod.isAvailable()}"
}
