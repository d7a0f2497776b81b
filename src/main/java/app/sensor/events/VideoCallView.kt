package app.sensor.events

/**
 * Callbacks the call screen exposes; finish is invoked when a call event ends the screen.
 */
interface VideoCallView {
    fun finish()
    fun showMessage(id: Int, text: String?, flag: Boolean)
    fun updateStatus(id: Int, text: String?, flag: Boolean)

    fun onConnected()
}
