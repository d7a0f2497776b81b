/*
 * Fixed log text for a restore-call event.
 */
package app.callflow

object RestoreCallLog : () -> String {
    override fun invoke(): String = "SS EventRestoreCall"
}
