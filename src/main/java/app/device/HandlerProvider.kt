/*
 * Single-method contract that supplies the list of HardwareKeyReceiver handlers on demand.
 */
package app.device

fun interface HandlerProvider {
    fun getHandlers(): List<HardwareKeyReceiver>
}
