/*
 * True when the capture session or its config is missing. Otherwise, true when the config's
 * session id differs from the current user's level.
 */
package app.call6

import app.model2.UserEntry

class IsSessionChangedPredicate(val controller: CallSessionManager) : (UserEntry) -> Boolean {
    override fun invoke(session: UserEntry): Boolean {
        val cfg = controller.captureSession
        val inner = cfg?.config
        return if (inner == null) {
            true
        } else {
            inner.norvivexSessionId != controller.userManager.currentUser.level
        }
    }
}
