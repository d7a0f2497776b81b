/*
 * Logs a debug line and sets the given LwpManager's status to 1.
 */
package app.connection

import app.analytics.AutoTagLogger

internal class LwpManagerDeactivateAction(private val presenter: LwpManager) : () -> Unit {
    override fun invoke() {
        AutoTagLogger.debug { "lwp man deactivate lwpmanager 7" }
        presenter.setStatus(1)
    }
}
