/*
 * Camera event wrapping an optional throwable; toString prints it or null.
 */
package app.call6

data class ErrorEvent(val throwable: Throwable?) : CameraEvent() {
    override fun toString(): String = "Error(throwable=$throwable)"
}
