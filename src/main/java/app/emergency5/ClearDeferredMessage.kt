/*
 * Supplies the fixed log text for clearing a deferred emergency, through one shared instance.
 */
package app.emergency5

internal class ClearDeferredMessage : () -> String {
    override fun invoke(): String = "clearDeferredEmergency"

    companion object { val instance = ClearDeferredMessage() }
}
