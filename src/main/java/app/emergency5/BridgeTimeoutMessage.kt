/*
 * Supplies a fixed log text for stopping the bridge emergency on timeout, shared through one
 * stateless companion instance.
 */
package app.emergency5

internal class BridgeTimeoutMessage : () -> String {
    override fun invoke(): String = "onCurrentChannelUpdate stop bridge emergency by timeout"

    companion object { val instance = BridgeTimeoutMessage() }
}
