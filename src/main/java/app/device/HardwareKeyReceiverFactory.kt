/*
 * Builds the key receiver list from a flag saying whether hardware intents are enabled.
 */
package app.device

fun interface HardwareKeyReceiverFactory {
    fun createKeyReceivers(enableHWIntents: Boolean): List<HardwareKeyReceiver>
}
