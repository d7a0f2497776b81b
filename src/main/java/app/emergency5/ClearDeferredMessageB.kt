/*
 * Supplies the same fixed deferred-clear log text as ClearDeferredMessage, through its own shared
 * instance.
 */
package app.emergency5

internal class ClearDeferredMessageB : () -> String {
    override fun invoke(): String = "clearDeferredEmergency"

    companion object { val instance = ClearDeferredMessageB() }
}
