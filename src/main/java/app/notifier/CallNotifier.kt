package app.notifier

import app.service.ServiceHandle

/**
 * Told by the call session manager when a video-recorder session starts (true) and closes
 * (false), so the rest of the service knows a capture call is running.
 */
interface CallNotifier : ServiceHandle {
    fun setCallActive(active: Boolean)
}
