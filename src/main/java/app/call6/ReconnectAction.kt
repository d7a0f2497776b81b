/*
 * Handles a reconnect by stopping, writing the connection manager's session and the user's level
 * into the capture config, then starting. The config changes between stop and start, so the
 * restart uses them.
 */
package app.call6

import app.analytics.Logger2
import app.model2.UserEntry

class ReconnectAction(val controller: CallSessionManager) : (UserEntry) -> Unit {
    override fun invoke(session: UserEntry) {
        Logger2.debug("y", "=open user sessionId=${controller.userManager.currentUser.level} re-connected")
        controller.stop()
        controller.captureSession?.config?.dlCodec = controller.connectionManager.getSession()
        controller.captureSession?.config?.norvivexSessionId = controller.userManager.currentUser.level
        controller.start()
    }
}
