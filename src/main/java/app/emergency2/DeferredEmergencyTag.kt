/*
 * Function object that returns the fixed text startDeferredEmergency on every call.
 */
package app.emergency2

internal object DeferredEmergencyTag : () -> String {
    override fun invoke(): String = "startDeferredEmergency"
}
