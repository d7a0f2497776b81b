/*
 * Supplies the fixed log text for stopping idle updates.
 */
package app.location

internal object StopIdleUpdatesMessage : () -> String {
    override fun invoke(): String {
        return "stopIdleUpdates stopped"
    }
}
