/*
 * Supplies a fixed text saying the camera permission was denied.
 */
package ui.spinner

internal object CameraPermissionDeniedMessage : () -> String {
    override fun invoke(): String {
        return "CAMERA permission is denied"
    }
}
