/*
 * Screen callbacks for a video call: finish, per-session message and status, and connection.
 */
package app.sensor.events

interface VideoCallView {
    fun finish()
    fun showMessage(sessionId: Int, name: String?, cameraEnabled: Boolean)
    fun updateStatus(sessionId: Int, name: String?, micEnabled: Boolean)

    fun onConnected()
}
