/*
 * Runs as a thread body that keeps reading from the owner's connection. Each pass asks for up to
 * 32 bytes from the input endpoint, with a two-second timeout, and passes what arrives to
 * onRawEvent. The loop stops when the thread is interrupted, the owner reports it is disconnected,
 * or a transfer throws.
 */
package app.usb

import android.hardware.usb.UsbEndpoint
import app.analytics.AutoTagLogger
import app.usb.UsbPttDevice.Companion.onRawEvent

class BulkReadLoop(
    private val owner: UsbPttDevice,
    private val inEndpoint: UsbEndpoint,
) : () -> Unit {
    override fun invoke() {
        while (!Thread.currentThread().isInterrupted) {
            if (!owner.connected) {
                AutoTagLogger.error(ReadAndNotifyNotConnected)
                break
            }
            val data = ByteArray(32)
            try {
                val transferred =
                    owner.connection
                        ?.bulkTransfer(inEndpoint, data, data.size, 2000)

                // A null result (no connection) or a negative one (timeout or error) is skipped,
                // and the loop polls again; a zero count still forwards an empty array.
                if (transferred != null && transferred >= 0) {
                    // The bytes read are forwarded: onRawEvent reads one character a byte.
                    val effectiveData = ByteArray(transferred)
                    System.arraycopy(data, 0, effectiveData, 0, effectiveData.size)
                    owner.onRawEvent(effectiveData)
                }
            } catch (e: Exception) {
                AutoTagLogger.warn(ReadAndNotifyFailureLog(e))
                break
            }
        }
    }
}
