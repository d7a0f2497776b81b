/*
 * Declares bring-to-front start and stop, keyguard auto-dismiss setup, and an exposed state
 * listener.
 */
package app.bringtofront

interface WakeLockController {
    val state: WakeLockListener
    fun setupKeyGuardAutoDismiss()
    fun stopBringToFront()
    fun startBringToFront(auto: Boolean)
}
