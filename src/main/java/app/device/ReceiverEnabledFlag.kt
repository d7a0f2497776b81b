/*
 * Exposes one enabled flag, read by HardwareKeyReceiverSelector when building factory receivers.
 */
package app.device

interface ReceiverEnabledFlag {
    val isEnabled: Boolean
}
